/*
 * Declares one operation that takes a point parameter object and returns nothing.
 */
package com.zennerix.fossicker.base.facade;

import com.zennerix.fossicker.base.facade.param.PointParam;

public interface PointReportFacadeService {

    void add(PointParam param);
}
