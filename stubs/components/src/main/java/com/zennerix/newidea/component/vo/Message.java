package com.zennerix.newidea.component.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the component library's Message: written from its callers in this tree.
 * The outcome of a service call: a success flag, messages in order, and named parameters.
 */
@JsonIgnoreProperties(value = {"lastMessage"}, allowGetters = true)
public class Message {

    private boolean success = true;
    private List<String> messages = new ArrayList<>();
    private Map<String, Object> paramMap = new HashMap<>();

    public Message() {
    }

    public static Message build() {
        return new Message();
    }

    public static Message build(boolean success) {
        return new Message().setSuccess(success);
    }

    public static Message build(boolean success, String message) {
        return new Message().setSuccess(success).setMessage(message);
    }

    /** Success iff affectedRows > 0. */
    public static Message build(int affectedRows) {
        return build(affectedRows > 0);
    }

    public boolean isSuccess() {
        return success;
    }

    public Message setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /** Appends a message. */
    public Message setMessage(String message) {
        this.messages.add(message);
        return this;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages == null ? new ArrayList<>() : messages;
    }

    /** The last message added, or null if none. */
    public String getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Alias of getLastMessage. */
    @JsonIgnore
    public String getLashMessaage() {
        return getLastMessage();
    }

    public Message addParam(String key, Object value) {
        this.paramMap.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParam(String key) {
        return (T) paramMap.get(key);
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap == null ? new HashMap<>() : paramMap;
    }
}
