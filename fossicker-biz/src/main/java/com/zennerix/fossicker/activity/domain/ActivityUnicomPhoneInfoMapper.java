package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.param.UnicomMatchPhoneParam;
import com.zennerix.fossicker.activity.model.vo.UnicomPhoneInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 通话记录-主叫、被叫信息；
 *
 */
@Mapper
public interface ActivityUnicomPhoneInfoMapper {

    /**
     * 更新（新增）主叫记录；
     *
     * @param record
     * @return
     */
    int updateUnicomPhoneInfo(UnicomPhoneInfo record);

    /**
     * 从详单中匹配联系人是否存在；
     * @param unicomMatchPhoneParam 入参VO
     * @return 匹配到的联系人列表；
     */
    List<String> getPhoneList(UnicomMatchPhoneParam unicomMatchPhoneParam);


}
