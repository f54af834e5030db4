package com.galdenix.camiotalk.model.message;

/**
 * A chat line as shown in the thread; messageType 1 is incoming, 2 is outgoing.
 */
public class Message {

    public String message;
    public int messageType;
    public String timeStamp;

    /**
     * messageType is not checked; values other than 1 and 2 are stored as given.
     */
    public Message(String message, int messageType, String timeStamp) {
        this.message = message;
        this.messageType = messageType;
        this.timeStamp = timeStamp;
    }
}
