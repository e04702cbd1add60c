/*
 * Contract for recording callbacks from external advertising sources, with separate entry points
 * for click, callback and form notifications per source, plus an authorization step for FENSITONG
 * that takes an authorization code and login key. Parameter types do not always pair with method
 * names: addKuaishouClick takes a KuaishouFormParam and addKuaishouCallback a KuaishouClickParam,
 * while addBxmCallback takes a BxmClickParam. Choose the method by its parameter type rather than
 * its name.
 */
package com.zennerix.fossicker.thirdparty.service;

import com.zennerix.fossicker.thirdparty.model.param.Advert360Param;
import com.zennerix.fossicker.thirdparty.model.param.BxmAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.BxmClickParam;
import com.zennerix.fossicker.thirdparty.model.param.BxmFormParam;
import com.zennerix.fossicker.thirdparty.model.param.DoumengFormParam;
import com.zennerix.fossicker.thirdparty.model.param.FengsitongFormParam;
import com.zennerix.fossicker.thirdparty.model.param.KuaishouClickParam;
import com.zennerix.fossicker.thirdparty.model.param.KuaishouFormParam;
import com.zennerix.fossicker.thirdparty.model.param.QttAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.QttFormAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.TtAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.TtClickFormParam;
import com.zennerix.fossicker.thirdparty.model.param.TuiaFormAdvertParam;

/**
 * Every method returns void, so results and failures are not reported back through this interface.
 */
public interface AdvertCallbackService {

    /**
     * 趣头条广告回调
     * @param advertDTO
     */
    void addQttClick(QttAdvertParam advertDTO);

    /**
     * 趣头条广告表单回调
     * @param qttFormAdvertParam
     */
    void addQttForm(QttFormAdvertParam qttFormAdvertParam);

    /**
     * TT广告回调
     * @param param
     */
    void addTtClick(TtAdvertParam param);

    /**
     * 今日头条广告表单回调
     * @param ttClickFormParam
     */
    void addTtClickForm(TtClickFormParam ttClickFormParam);

    /**
     * 自有广告点击回调
     * @param bxmAdvertParam
     */
    void addBxmClick(BxmAdvertParam bxmAdvertParam);

    /**
     * 自有广告回调
     * @param bxmAdvertParam
     */
    void addBxmCallback(BxmClickParam bxmAdvertParam);

    /**
     * 快手回调
     * @param kuaishouParam
     */
    void addKuaishouClick(KuaishouFormParam kuaishouParam);

    /**
     * 快手回调
     * @param clickParam
     */
    void addKuaishouCallback(KuaishouClickParam clickParam);

    /**
     * Form entry point for BXM, which has three entry points in total: click, callback and this
     * form one.
     */
    void addBxmFormClick(BxmFormParam bxmFormParam);

    /**
     * TUIA, like DOUMENG and FENSITONG below, has only a form entry point in this interface.
     */
    void addTuiaFormClick(TuiaFormAdvertParam param);

    /**
     * Form entry point for DOUMENG, taking its own DoumengFormParam.
     */
    void addDoumengFormClick(DoumengFormParam doumengFormParam);

    /**
     * Form entry point for FENSITONG; authFensitong below is the other method for this source.
     */
    void addFensitongFormClick(FengsitongFormParam fstParam);

    /**
     * 传递账户参数
     * @param code
     * @param loginKey
     */
    void authFensitong(String code, String loginKey);

    /**
     * 360广告回调
     * @param advert360Param
     */
    void addAdvert360Click(Advert360Param advert360Param);

}
