package com.velnevio.myapplication.bean;

/**
 * A message between screens; its type says what the receiver should do.
 */
public class EventBean {
    private final String type;

    public EventBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
