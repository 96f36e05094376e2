package app.quotes.socket

import f.b0.a.a.b.a_2
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PacketHeaderParser : a_2 {
    override fun b(): Int = 10
    /**
     * Needs b() = 10 header bytes, else returns 0; otherwise returns the second int, bytes 4 to 7.
     */
    override fun a(header: ByteArray, byteOrder: ByteOrder): Int {
        if (header.size < b()) return 0
        val bb: ByteBuffer = ByteBuffer.wrap(header)
        bb.order(byteOrder)
        // The first int is read and discarded before the returned one.
        bb.int.toString()
        return bb.int
    }
}
