/*
 * Builds a plain text report for one piece of equipment and writes it as a minimal PDF file in the
 * app cache directory. First the report is assembled as a list of text lines: a header, then the
 * fuel loads, services and faults, each with its count and totals. These lines are wrapped to a
 * fixed width and split into pages. Each page becomes a page object plus a content stream. The
 * cross-reference table is then built from the offsets recorded while each object is appended, and
 * pdfString escapes every line so the file stays ASCII.
 */
package com.alvibex.bitacoramaq.core.util

import android.content.Context
import com.alvibex.bitacoramaq.core.database.entity.CargaEntity
import com.alvibex.bitacoramaq.core.database.entity.EquipmentEntity
import com.alvibex.bitacoramaq.core.database.entity.FallaEntity
import com.alvibex.bitacoramaq.core.database.entity.ServicioEntity
import java.io.File
import java.nio.charset.Charset

/**
 * Writes the PDF 1.4 text by hand (Helvetica, WinAnsiEncoding) instead of using
 * android.graphics.pdf.PdfDocument, so the report needs no native graphics.
 */
object PdfReportGenerator {

    /**
     * Lines written per page; 120 report lines give pages of 54, 54 and 12.
     */
    private const val LINES_PER_PAGE = 54
    /**
     * Maximum characters per printed line; a 200 character line is wrapped into pieces of 95, 95
     * and 10.
     */
    private const val CHARS_PER_LINE = 95
    private val winAnsi = Charset.forName("windows-1252")

    fun generateFleetReportPdf(
        context: Context,
        equipo: EquipmentEntity,
        cargas: List<CargaEntity>,
        servicios: List<ServicioEntity>,
        fallas: List<FallaEntity>,
        from: String,
        to: String
    ): File {
        // After the list is built, each line is cut into CHARS_PER_LINE pieces. chunked returns no
        // pieces for an empty string, so ifEmpty keeps each blank separator line as one empty
        // line.
        val lines = buildList {
            add("Reporte de equipo")
            add("Equipo: ${equipo.nombre} (${equipo.identificador}) - ${equipo.tipo}")
            add("Período: $from a $to")
            add("")
            add("Cargas de combustible: ${cargas.size} - ${NumberFormatters.formatLiters(cargas.sumOf { it.litros })} - ${NumberFormatters.formatCurrency(cargas.sumOf { it.costo })}")
            cargas.forEach {
                add("  ${it.fecha}  ${NumberFormatters.formatLiters(it.litros)}  ${NumberFormatters.formatCurrency(it.costo)}  Lectura: ${NumberFormatters.formatOdometer(it.horaOdom)}")
            }
            add("")
            add("Servicios: ${servicios.size} - ${NumberFormatters.formatCurrency(servicios.sumOf { it.costo })}")
            servicios.forEach {
                add("  ${it.fecha}  ${it.tipo}  ${NumberFormatters.formatCurrency(it.costo)}  Lectura: ${NumberFormatters.formatOdometer(it.hora)}")
                if (it.insumos.isNotBlank()) add("    Insumos: ${it.insumos}")
            }
            add("")
            add("Fallas: ${fallas.size}")
            fallas.forEach { add("  ${it.fecha}  ${it.descripcion}  ${if (it.resuelto) "Resuelta" else "Pendiente"}") }
        }.flatMap { it.chunked(CHARS_PER_LINE).ifEmpty { listOf("") } }

        // Objects 1 to 3 are the catalog, the page tree and the font; each page then takes two
        // numbers, the page itself and its content stream.
        val pages = lines.chunked(LINES_PER_PAGE)
        // Each object's number is its list index plus one, so the order here must match the
        // references inside the dictionaries. With two pages, Kids lists objects 4 and 6, and
        // their content streams are 5 and 7.
        val objects = mutableListOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
        )
        pages.forEachIndexed { i, pageLines ->
            val content = pageLines.joinToString("", "BT /F1 10 Tf 14 TL 50 800 Td\n", "ET") { "(${pdfString(it)}) Tj T*\n" }
            objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>"
            // Length counts the content's characters, which equal its bytes because pdfString
            // leaves only ASCII.
            objects += "<< /Length ${content.length} >>\nstream\n$content\nendstream"
        }

        // Everything written is ASCII, so character counts are byte offsets.
        val pdf = StringBuilder("%PDF-1.4\n")
        // also returns the length read before the append, so each recorded offset points at the
        // start of its "n 0 obj" line.
        val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xrefOffset = pdf.length
        // The xref opens with the required free entry for object 0, followed by one 10 digit
        // offset per object, which is why /Size is the object count plus one; three pages give 9
        // objects and a size of 10.
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(it.toString().padStart(10, '0')).append(" 00000 n \n") }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xrefOffset\n%%EOF\n")

        // The name depends only on the equipment id and the end date, so a second report for the
        // same pair overwrites the earlier file.
        val file = File(context.cacheDir, "Reporte_Equipo_${equipo.id}_$to.pdf")
        file.writeText(pdf.toString(), Charsets.US_ASCII)
        return file
    }

    // ( ) and \ are escaped; characters outside printable ASCII become WinAnsi octal escapes, e.g.
    // "í" as \355. Characters WinAnsi lacks come out as "?".
    private fun pdfString(text: String) = buildString {
        // Escaping "(" as "\(" means parentheses in names or descriptions cannot close the PDF
        // string early.
        text.forEach { c ->
            when (c) {
                '(', ')', '\\' -> append('\\').append(c)
                in ' '..'~' -> append(c)
                else -> append('\\').append((c.toString().toByteArray(winAnsi)[0].toInt() and 0xFF).toString(8).padStart(3, '0'))
            }
        }
    }
}
