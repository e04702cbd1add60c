package com.zennerix.newidea.component.schedule.task;

import com.alibaba.fastjson.JSON;
import com.xxl.job.core.biz.model.ReturnT;
import java.lang.reflect.Type;
import org.springframework.core.ResolvableType;

/**
 * Stand-in for the component library's AbstractTaskCallback: written from its callers in this tree.
 * The callback of a one-off task; its parameter arrives as JSON and is parsed into T.
 */
public abstract class AbstractTaskCallback<T> {

    protected abstract ReturnT<String> service(T param);

    /** Parses the JSON into T (taken from the generic superclass) and calls {@link #service}. */
    public ReturnT<String> execute(String jsonParam) {
        Type type = ResolvableType.forClass(getClass()).as(AbstractTaskCallback.class).getGeneric(0).getType();
        T param = jsonParam == null ? null : JSON.<T>parseObject(jsonParam, type);
        return service(param);
    }
}
