package com.zennerix.newidea.component.service;

import com.zennerix.newidea.component.uuid.SequenceCreater;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stand-in for the component library's BaseService: written from its callers in this tree.
 */
public abstract class BaseService {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private SequenceCreater sequenceCreater;

    protected Long nextId() {
        return sequenceCreater.nextLongId();
    }

    protected Long nextSequence() {
        return sequenceCreater.nextLongId();
    }
}
