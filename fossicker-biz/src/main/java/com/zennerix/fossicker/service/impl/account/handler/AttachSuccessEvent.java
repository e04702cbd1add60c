/*
 * Spring application event that carries a ComponentAttach. AbstractAccountBusinessHandler listens
 * for it and passes the attach to setAction, so each handler can bind its action.
 */
package com.zennerix.fossicker.service.impl.account.handler;

import com.zennerix.fossicker.service.impl.account.ComponentAttach;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;

public class AttachSuccessEvent extends ApplicationEvent{

	/**
	 * Set once in the constructor and exposed only through the getter.
	 */
	private ComponentAttach componentAttach;
	
	
	public AttachSuccessEvent(ApplicationContext source,ComponentAttach componentAttach) {
		super(source);
		this.componentAttach = componentAttach;
	}
    public ComponentAttach getComponentAttach() {
		return componentAttach;
	}
}
