package com.zennerix.fossicker.thirdparty;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** 3-05-01: the price of a card type comes from the user area's pay-order settings, with the asked type. */
class PayConfigTest extends ThirdpartyTestBase {

    @Test
    void payConfigAnswersMoneyAndType() throws Exception {
        mockMvc.perform(get("/thirdparty/pay/config/getInfo").param("type", "2"))
                .andExpect(jsonPath("$.result.money").value(59.9))
                .andExpect(jsonPath("$.result.type").value(2));
    }
}
