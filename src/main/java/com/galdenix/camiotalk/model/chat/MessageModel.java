package com.galdenix.camiotalk.model.chat;

/**
 * A chat line shown over the video during a call.
 */
public class MessageModel {

    private String name;
    private String msg;
    private String userId;

    /**
     * There are no setters, so a changed chat line needs a new instance; the arguments are stored
     * unchecked.
     */
    public MessageModel(String name, String msg, String userId) {
        this.name = name;
        this.msg = msg;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
