package com.selletec.entities;

/**
 * One message of the user's message list.
 */
public class Message {
    private String messageDate;
    private String content;

    public String getMessageDate() { return messageDate; }
    public void setMessageDate(String messageDate) { this.messageDate = messageDate; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
