// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.socket.state.ConnectState;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One socket connection of the framework and its handshake state. This stand-in connects to no
 * server: it has no output stream, and a request added to it is refused at once with a
 * SocketException ("not connected"). Requests held back while logging in again wait in its list.
 */
public class ConnectManager {
    private final SocketType socketType;
    private final String address;
    private ConnectState state;
    private boolean authed;
    private boolean caseLogout;
    private SocketRequestBean loginRequestBean;
    private final List<SocketRequestBean> waitList = new ArrayList<>();

    public ConnectManager(SocketType socketType, String address) {
        this.socketType = socketType;
        this.address = address;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public String getAddress() {
        return address;
    }

    /** The socket's output stream: none, as this stand-in never connects. */
    public OutputStream getOutputStream() {
        return null;
    }

    public void setState(ConnectState state) {
        this.state = state;
    }

    public void setIsAuthed(boolean authed) {
        this.authed = authed;
    }

    public boolean isCaseLogout() {
        return caseLogout;
    }

    public void setIsCaseLogout(boolean caseLogout) {
        this.caseLogout = caseLogout;
    }

    public SocketRequestBean getLoginRequestBean() {
        return loginRequestBean;
    }

    public synchronized List<SocketRequestBean> getWaitList() {
        return new ArrayList<>(waitList);
    }

    public synchronized void addRequestToWaitList(SocketRequestBean request) {
        waitList.add(request);
    }

    public synchronized void clearWaitList() {
        waitList.clear();
    }

    /** Sends every waiting request again. */
    public void pullWaitListToRequestQueue() {
        for (SocketRequestBean request : getWaitList()) {
            addRequest(request);
        }
    }

    /** Refused: this stand-in has no connection to send it on. */
    public void addRequest(SocketRequestBean request) {
        if (request != null && request.getListener() != null) {
            request.getListener().onErrorResponse(new SocketException("not connected"));
        }
    }

    /** No request has a timer in this stand-in. */
    public void removeRequestTimer(int flowNo) {
    }
}
