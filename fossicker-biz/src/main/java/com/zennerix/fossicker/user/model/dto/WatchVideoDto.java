/*
 * Outcome of a watch-video request: a code and a description, with the source's own error code
 * kept separately.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.newidea.component.vo.BaseBean;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class WatchVideoDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String code;
    private String desc;
    private String sourceErrorCode;
}
