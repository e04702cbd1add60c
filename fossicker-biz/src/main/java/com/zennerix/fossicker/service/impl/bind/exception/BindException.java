/*
 * Unchecked exception that carries a Message result, which is read back through getCustomMessage.
 */
package com.zennerix.fossicker.service.impl.bind.exception;

import com.zennerix.newidea.component.vo.Message;

public class BindException extends RuntimeException{

    private Message message;

    public BindException(Message message){
        this.message = message;
    }

    public Message getCustomMessage(){
        return message;
    }
}
