/*
 * Lists package info records for a query parameter, with a separate variant for the app.
 */
package com.zennerix.fossicker.thirdparty.service;

import com.zennerix.fossicker.thirdparty.model.dto.UnicomPackageDTO;
import com.zennerix.fossicker.thirdparty.model.param.UnicomPackageParam;

import java.util.List;

public interface UnicomPackageService {
    List<UnicomPackageDTO> infoList(UnicomPackageParam unicomPackageParam);

    List<UnicomPackageDTO> infoListForApp(UnicomPackageParam unicomPackageParam);
}
