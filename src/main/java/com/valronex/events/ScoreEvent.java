package com.valronex.events;

/**
 * A score answer: the type asked for and the server's body.
 */
public class ScoreEvent {
    private String type;
    private String body;

    public ScoreEvent(String type, String body) {
        this.type = type;
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }
}
