/*
 * Adds no fields of its own, so it carries exactly BaseLoginParam's login fields.
 */
package com.zennerix.fossicker.user.model.param;

public class MutedLoginParam extends BaseLoginParam {
}
