package com.alvibex.bitacoramaq.data.repository

import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity

/**
 * Orden secundario para servicios con la misma fecha: hora descendente.
 */
class ServicioThenHoraDescendingComparator(
    private val previous: Comparator<ServicioEntity>
) : Comparator<ServicioEntity> {
    /**
     * The previous comparator always decides first; hora is consulted only when it returns zero.
     */
    override fun compare(a: ServicioEntity, b: ServicioEntity): Int {
        val c = previous.compare(a, b)
        if (c != 0) return c
        return compareValues(b.hora, a.hora)
    }
}
