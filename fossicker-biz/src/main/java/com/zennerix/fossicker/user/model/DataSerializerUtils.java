/*
 * Jackson serializer that writes BigDecimal amounts as JSON strings, or JSON null when the value
 * is null.
 */
package com.zennerix.fossicker.user.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额输出为两位小数（舍去多余位）
 */
public class DataSerializerUtils extends JsonSerializer<BigDecimal> {

    @Override
    public void serialize(BigDecimal value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            // RoundingMode.DOWN truncates toward zero, so 1.239 becomes "1.23" and -1.239 becomes
            // "-1.23".
            gen.writeString(value.setScale(2, RoundingMode.DOWN).toPlainString());
        }
    }
}
