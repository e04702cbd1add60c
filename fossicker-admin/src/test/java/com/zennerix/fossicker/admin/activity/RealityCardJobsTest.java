package com.zennerix.fossicker.admin.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.admin.AdminTestBase;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

/** Member physical cards: list, ship (SMS through fossicker-biz message/facade/send), Excel export and import. */
class RealityCardJobsTest extends AdminTestBase {

    /**
     * Column titles in the export's order; the import tests use index 3 for the phone, 9 for the
     * express company and 10 for the tracking number.
     */
    private static final String[] HEADERS = {"渠道", "支付时间", "用户姓名", "手机号码", "收货地址", "快递类型", "付款状态", "支付金额", "发货状态", "物流公司", "物流单号"};

    /**
     * nextInt(89_999_999) yields 0 to 89,999,998, so the suffix is always eight digits and the
     * phone eleven (0 gives 13910000000); every query and the SMS filter key on it.
     */
    private final String phone = "139" + (10_000_000 + ThreadLocalRandom.current().nextInt(89_999_999));

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        // Each test gets a new ADMIN user, which AdminTestBase deletes after the test.
        token = adminToken();
        // The row starts unshipped (deliver_status 0) with post_type 1, which the export shows as
        // 顺丰快递.
        jdbc.update("INSERT INTO activity_post (name, phone, province, city, detail_address, channel, pay_status, amount, post_type, deliver_status, pay_time) "
                + "VALUES ('张三', ?, '浙江', '杭州', '西湖路1号', 'app', 1, 19.9, 1, 0, NOW())", phone);
    }

    @AfterEach
    void cleanUp() {
        jdbc.update("DELETE FROM activity_post WHERE phone = ?", phone);
        jdbc.update("DELETE FROM sms WHERE phone = ?", phone);
    }

    /** The SMS the stand-in server was sent for the test phone. */
    private List<JsonNode> sms() throws Exception {
        // params is a comma-joined string that starts with the phone, so only calls for this
        // test's row are kept.
        return received("chuanglan", call -> call.path("params").asText().startsWith(phone + ","));
    }

    private long id() {
        // queryForObject throws if the phone matches no row or several.
        return jdbc.queryForObject("SELECT id FROM activity_post WHERE phone = ?", Long.class, phone);
    }

    @Test
    void aCardIsShippedOnceWithAnSms() throws Exception {
        JsonNode list = call(get("/api/admin/realitycard/list").param("phone", phone), token).path("result").path("list");
        // fullAddress joins province, city and detail address with no separator.
        assertEquals("浙江杭州西湖路1号", list.get(0).path("fullAddress").asText());

        Map<String, Object> ship = new HashMap<>();
        ship.put("id", id());
        ship.put("express", "顺丰");
        ship.put("expressOrder", "SF001");
        assertEquals(200, postJson("/api/admin/realitycard/modify", ship, token).path("code").asInt());
        Map<String, Object> row = jdbc.queryForMap("SELECT deliver_status, express_order, express_time FROM activity_post WHERE phone = ?", phone);
        assertEquals(1, ((Number) row.get("deliver_status")).intValue());
        assertEquals("SF001", row.get("express_order"));
        // biz sent the card-shipped SMS through the 253 (Chuanglan) stand-in and stored it
        assertEquals(phone + ",顺丰,SF001", sms().get(0).path("params").asText());
        assertTrue(jdbc.queryForObject("SELECT content FROM sms WHERE phone = ?", String.class, phone)
                .contains("您的会员卡已由顺丰发出，快递单号SF001"));

        // A second modify on the already shipped card, with a new order number, must not send
        // another SMS.
        ship.put("expressOrder", "SF002");
        postJson("/api/admin/realitycard/modify", ship, token);
        assertEquals(1, sms().size());
    }

    @Test
    void theExportedSheetImportsBackWithTheShippingFilledIn() throws Exception {
        // The export is filtered to this phone, so row 1 under the header is the test's row; the
        // bytes are an .xls (HSSF) workbook.
        byte[] exported = mvc.perform(auth(get("/api/admin/realitycard/export").param("phone", phone), token)).andReturn().getResponse().getContentAsByteArray();
        Workbook workbook = new HSSFWorkbook(new ByteArrayInputStream(exported));
        Sheet sheet = workbook.getSheetAt(0);
        assertEquals("手机号码", sheet.getRow(0).getCell(3).getStringCellValue());
        assertEquals(phone, sheet.getRow(1).getCell(3).getStringCellValue());
        assertEquals("顺丰快递", sheet.getRow(1).getCell(5).getStringCellValue());

        // Writing into the exported sheet itself checks that the import accepts the export's own
        // layout.
        sheet.getRow(1).createCell(9).setCellValue("中通");
        sheet.getRow(1).createCell(10).setCellValue("ZT123");
        JsonNode imported = importSheet(workbook);
        assertEquals(200, imported.path("code").asInt(), imported.toString());
        Map<String, Object> row = jdbc.queryForMap("SELECT deliver_status, express, express_order FROM activity_post WHERE phone = ?", phone);
        assertEquals("中通", row.get("express"));
        assertEquals("ZT123", row.get("express_order"));
        assertEquals(phone + ",中通,ZT123", sms().get(0).path("params").asText());
    }

    @Test
    void anImportWithABadRowChangesNothing() throws Exception {
        // Only the header and columns 3, 9 and 10 are written; the other cells stay absent.
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        Row header = sheet.createRow(0);
        for (int i = 0; i < HEADERS.length; i++) {
            header.createCell(i).setCellValue(HEADERS[i]);
        }
        Row good = sheet.createRow(1);
        good.createCell(3).setCellValue(phone);
        good.createCell(9).setCellValue("中通");
        good.createCell(10).setCellValue("ZT9");
        // The bad row has a five-digit phone and no tracking number, and comes after a valid row.
        Row bad = sheet.createRow(2);
        bad.createCell(3).setCellValue("12345");
        bad.createCell(9).setCellValue("中通");
        JsonNode imported = importSheet(workbook);
        assertEquals(400, imported.path("code").asInt());
        assertFalse(imported.path("result").path("success").asBoolean());
        assertTrue(imported.path("result").toString().contains("12345"));
        // The valid row is still unshipped, so one bad row blocks the whole import.
        assertEquals(0, jdbc.queryForObject("SELECT deliver_status FROM activity_post WHERE phone = ?", Integer.class, phone));
    }

    private JsonNode importSheet(Workbook workbook) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // The part name excelFile must match the import endpoint's file parameter; call adds the
        // Authorization header.
        MockMultipartFile file = new MockMultipartFile("excelFile", "cards.xls", "application/vnd.ms-excel", out.toByteArray());
        return call(multipart("/api/admin/realitycard/import").file(file), token);
    }
}
