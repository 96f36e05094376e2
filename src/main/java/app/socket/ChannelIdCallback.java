/*
 * Notified by HeartbeatListener once a server channel id has been stored.
 */
package app.socket;

public interface ChannelIdCallback {
    void onChannelIdReady();
}
