// Stand-in for the Getui push SDK, which no registry serves: plain message holder.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String taskId;
    private String messageId;
    private String title;
    private String content;

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{taskId='" + taskId + "', messageId='" + messageId + "', title='" + title
                + "', content='" + content + "'}";
    }
}
