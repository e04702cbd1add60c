/*
 * A request body carrying a single Long id; Lombok generates its accessors.
 */
package com.zennerix.fossicker.model.param;

import lombok.Data;

@Data
public class IdParam {

    private Long id;
}
