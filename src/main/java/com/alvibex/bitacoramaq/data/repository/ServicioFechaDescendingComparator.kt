package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity

class ServicioFechaDescendingComparator : Comparator<ServicioEntity> {
    /**
     * Swapped arguments put the greater fecha first, giving descending order.
     */
    override fun compare(a: ServicioEntity, b: ServicioEntity): Int =
        compareValues(b.fecha, a.fecha)
}
