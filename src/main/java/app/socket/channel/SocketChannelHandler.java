package app.socket.channel;

import com.valbetor.android.valbetor.socket.IO.NIO;

import java.nio.channels.SocketChannel;

/**
 * Reads whole quote packages from, and writes them to, one market's socket channel.
 */
public class SocketChannelHandler extends NIO {

    public SocketChannelHandler(SocketChannel channel) {
        super(channel);
    }
}
