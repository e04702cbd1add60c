/*
 * Drives the commodity integration services through a Spring test context and checks them against
 * the in-process facades that share their simple names. Browse records written through
 * BrowseFlowService feed both the browse counts and the gold checks. Commission cases are chosen
 * by putting goods or user ids into Redis sets and hashes before each call, and custom entries are
 * removed afterwards. Union links, tao words and advert orders are checked against a stub server
 * at stubs.base-url, by reading back what it received.
 */
package com.zennerix.fossicker.commodity;

import com.fasterxml.jackson.databind.JsonNode;
import com.zennerix.fossicker.commodity.facade.BrowseFlowFacadeService;
import com.zennerix.fossicker.commodity.facade.CommodityGoldFacadeService;
import com.zennerix.fossicker.commodity.service.BrowseFlowService;
import com.zennerix.fossicker.integration.commodity.dto.CommissionPlatformFacadeDTO;
import com.zennerix.fossicker.integration.commodity.param.GetPlatformCommissionParam;
import com.zennerix.fossicker.integration.commodity.service.AdvertPlaceFacadeService;
import com.zennerix.fossicker.integration.commodity.service.CommodityCommissionFacadeService;
import com.zennerix.fossicker.integration.commodity.service.CommodityInfoFacadeService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.client.RestTemplate;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The commodity integration services other areas call, each reaching the remote fossicker-commodity path,
 * the in-process browse / gold facades over the same browse-flow rows, and the in-process commission facade.
 */
class CommodityRemoteServiceTest extends CommodityAreaTest {

    /**
     * Integration-package browse facade, written with its full package because the in-process
     * BrowseFlowFacadeService has the same simple name; browseFacade below is the in-process one.
     */
    @Autowired
    private com.zennerix.fossicker.integration.commodity.service.BrowseFlowFacadeService remoteBrowse;

    @Autowired
    private BrowseFlowFacadeService browseFacade;

    @Autowired
    private CommodityGoldFacadeService goldFacade;

    /**
     * Same naming split as remoteBrowse; its isAvailableGold takes the goods id first and the user
     * id second, the reverse of goldFacade.
     */
    @Autowired
    private com.zennerix.fossicker.integration.commodity.service.CommodityGoldFacadeService remoteGold;

    @Autowired
    private BrowseFlowService browseFlowService;

    @Autowired
    private CommodityCommissionFacadeService commissionFacade;

    @Autowired
    private CommodityInfoFacadeService infoFacade;

    /**
     * In-process commission facade; its parameter names the buyer through specialId and relationId
     * instead of the vip, self-purchase and user fields that commissionFacade takes.
     */
    @Autowired
    private com.zennerix.fossicker.commodity.facade.CommodityCommissionFacadeService inProcessCommission;

    @Autowired
    private AdvertPlaceFacadeService advertPlaceFacade;

    /**
     * Seeds and cleans the Redis sets and hashes that switch the commission and advert behaviour
     * under test.
     */
    @Autowired
    private StringRedisTemplate redis;

    /**
     * Base URL of the stub server; tests resolve tao words through it and read back the calls it
     * recorded.
     */
    @Value("${stubs.base-url}")
    private String stubs;

    @Test
    void browseCountsAreCountedPerUserBothRemotelyAndInProcess() {
        long a = unique();
        long b = unique();
        for (long goods = 1; goods <= 3; goods++) {
            // User a browses goods 1 to 3 with no second id; b browses goods 9 with a passed as
            // the second id, which is still expected to count only toward b.
            browseFlowService.addBrowseShareCommodityRecord(a, null, goods);
        }
        browseFlowService.addBrowseShareCommodityRecord(b, a, 9L);

        // The third id has no records and is expected to be left out of the map, hence a size of 2
        // for three ids.
        Map<Long, Integer> remote = remoteBrowse.getTotalBrowseMap(Arrays.asList(a, b, unique()));
        assertEquals(2, remote.size());
        assertEquals(3, remote.get(a));
        assertEquals(1, remote.get(b));
        // For the two users that have records, the in-process facade must return a map equal to
        // the remote one.
        assertEquals(remote, browseFacade.getTotalBrowseMap(Arrays.asList(a, b)));
        assertEquals(3, remoteBrowse.getUserBrowseRecordToday(a));
        assertEquals(3, browseFacade.getUserBrowseRecordToday(a));
    }

    @Test
    void browseGoldIsOncePerGoodsPerDayWithinTheDailyLimitRaisedByDoubleGold() {
        long user = unique();
        assertTrue(goldFacade.isAvailableGold(user, 1L));
        assertTrue(remoteGold.isAvailableGold(1L, user));
        // Five distinct goods browsed by one user; afterwards neither a browsed goods (1) nor a
        // new one (6) earns gold, so this test expects the daily limit to apply after five.
        for (long goods = 1; goods <= 5; goods++) {
            browseFlowService.addBrowseShareCommodityRecord(user, null, goods);
        }
        assertFalse(goldFacade.isAvailableGold(user, 1L));
        assertFalse(goldFacade.isAvailableGold(user, 6L));
        assertFalse(remoteGold.isAvailableGold(6L, user));
        // The limit raised through the remote facade is expected to show in both facades, since
        // goods 6 then becomes available to each.
        remoteGold.addLimitTimesByDoubleGold(user);
        assertTrue(goldFacade.isAvailableGold(user, 6L));
        assertTrue(remoteGold.isAvailableGold(6L, user));
        assertEquals(24, remoteGold.getBrowseGoldNum());
    }

    /**
     * Fixed order of commission 10.00, paid 30.00 for 2 pieces, so the unit price is 15.00; only
     * goods, self-purchase, vip and buyer vary, and each call gets a new superior user id.
     */
    private CommissionPlatformFacadeDTO commission(long goodsId, boolean self, boolean vip, long userId) {
        return commissionFacade.getPlatformCommission(GetPlatformCommissionParam.builder().goodsId(goodsId)
                .commissionPrice(new BigDecimal("10.00")).payPrice(new BigDecimal("30.00")).goodsNum(2L)
                .purchaseBySelf(self).vip(vip).userId(userId).superiorUserId(unique()).build());
    }

    @Test
    void orderCommissionFollowsCustomNewbieVipZeroAndCommonRules() {
        long user = unique();
        // Plain goods bought by a vip through someone else gives type 0, where the purchase price
        // of 5.00 is the 0.5 purchase rate applied to the 10.00 commission.
        CommissionPlatformFacadeDTO common = commission(600000001L, false, true, user);
        assertEquals((byte) 0, common.getCommissionType());
        assertEquals(new BigDecimal("3.00"), common.getVipPurchasePrice());
        assertEquals(new BigDecimal("5.00"), common.getPurchasePrice());
        assertEquals(new BigDecimal("0.30"), common.getParentPrice());
        assertEquals(new BigDecimal("0.5"), common.getPlatformCommissionRageConfigInfo().getPurchaseRate());

        long newbieGoods = unique();
        // Newbie goods bought by the user themself pay back the unit price, 30.00 / 2 = 15.00,
        // under type 2.
        redis.opsForSet().add("commodity:newbie:set", String.valueOf(newbieGoods));
        assertEquals((byte) 2, commission(newbieGoods, true, false, user).getCommissionType());
        assertEquals(new BigDecimal("15.00"), commission(newbieGoods, true, false, user).getPurchasePrice());
        // Once the user id is in order:newbie:user, the same self-purchase falls back to type 0.
        redis.opsForSet().add("order:newbie:user", String.valueOf(user));
        assertEquals((byte) 0, commission(newbieGoods, true, false, user).getCommissionType());

        // The vip zero rule needs the goods in commodity:vipZero:set and a vip self-purchase; the
        // non-vip call on the same goods gets type 0.
        long vipZeroGoods = storeGoods("0元购", 0, 1, null, null);
        redis.opsForSet().add("commodity:vipZero:set", String.valueOf(vipZeroGoods));
        CommissionPlatformFacadeDTO vipZero = commission(vipZeroGoods, true, true, user);
        assertEquals((byte) 1, vipZero.getCommissionType());
        // min(discount 80, unit price 15)
        assertEquals(new BigDecimal("15.00"), vipZero.getPurchasePrice());
        assertEquals((byte) 0, commission(vipZeroGoods, true, false, user).getCommissionType());

        long customGoods = unique();
        // A JSON entry for the goods in commodity:platform_commission selects type 3: purchase 35%
        // of 10.00 = 3.50, parent a fixed 1.50, grandparent 10% of 10.00 = 1.00. The entry is
        // deleted afterwards because the hash lives in shared Redis.
        redis.opsForHash().put("commodity:platform_commission", String.valueOf(customGoods),
                "{\"goodsId\":\"" + customGoods + "\",\"purchaseRate\":35,\"parentPrice\":1.5,\"grandParentRate\":10}");
        CommissionPlatformFacadeDTO custom = commission(customGoods, true, false, user);
        assertEquals((byte) 3, custom.getCommissionType());
        assertEquals(new BigDecimal("3.50"), custom.getPurchasePrice());
        assertEquals(new BigDecimal("1.50"), custom.getParentPrice());
        assertEquals(new BigDecimal("1.00"), custom.getGrandParentPrice());
        redis.opsForHash().delete("commodity:platform_commission", String.valueOf(customGoods));

        // Coupon price per goods: 20.0 is expected for the stored vip zero goods and 10.0 for
        // goods 600000001.
        assertEquals(20.0, commissionFacade.getCouponPrice(vipZeroGoods));
        assertEquals(10.0, commissionFacade.getCouponPrice(600000001L));
    }

    /**
     * Builds the same 10.00 / 30.00 / 2-piece order as commission(), but identifies the buyer only
     * through special and relation ids.
     */
    private com.zennerix.fossicker.commodity.facade.dto.CommissionPlatformFacadeDTO inProcess(long goodsId, String specialId, String relationId) {
        return inProcessCommission.getPlatformCommission(com.zennerix.fossicker.commodity.facade.param.GetPlatformCommissionParam.builder()
                .goodsId(goodsId).commissionPrice(new BigDecimal("10.00")).payPrice(new BigDecimal("30.00")).goodsNum(2L)
                .specialId(specialId).relationId(relationId).build());
    }

    @Test
    void inProcessCommissionFindsTheBuyerFromTheOrderIdsAndFollowsTheSameRules() {
        long user = unique();
        // Buyer row whose tbk_special_id and tbk_relation_id are "s" and "r" followed by the user
        // id; the inProcess() calls below match against these values.
        jdbc.update("INSERT INTO user_info (id, nick_name, status, vip, tbk_special_id, tbk_relation_id, create_time, modify_time) "
                + "VALUES (?, 'c', 1, 0, ?, ?, NOW(), NOW())", user, "s" + user, "r" + user);
        long newbieGoods = unique();
        redis.opsForSet().add("commodity:newbie:set", String.valueOf(newbieGoods));
        // self purchase (special and relation id of the same user): newbie goods pay back the unit price
        assertEquals((byte) 2, inProcess(newbieGoods, "s" + user, "r" + user).getCommissionType());
        assertEquals(new BigDecimal("15.00"), inProcess(newbieGoods, "s" + user, "r" + user).getPurchasePrice());
        // bought through someone else's relation: common rates on the commission
        com.zennerix.fossicker.commodity.facade.dto.CommissionPlatformFacadeDTO common = inProcess(newbieGoods, "s" + user, "r-other");
        assertEquals((byte) 0, common.getCommissionType());
        assertEquals(new BigDecimal("3.00"), common.getVipPurchasePrice());
        assertEquals(new BigDecimal("5.00"), common.getPurchasePrice());
        // Here the parent and grandparent prices are expected as 0.50 and 0.25, where the remote
        // common case above expects a parent price of 0.30.
        assertEquals(new BigDecimal("0.50"), common.getParentPrice());
        assertEquals(new BigDecimal("0.25"), common.getGrandParentPrice());

        long customGoods = unique();
        redis.opsForHash().put("commodity:platform_commission", String.valueOf(customGoods),
                "{\"goodsId\":\"" + customGoods + "\",\"purchaseRate\":35,\"parentPrice\":1.5,\"grandParentRate\":10}");
        com.zennerix.fossicker.commodity.facade.dto.CommissionPlatformFacadeDTO custom = inProcess(customGoods, "s" + user, "r" + user);
        assertEquals((byte) 3, custom.getCommissionType());
        // compareTo ignores BigDecimal scale, so both 3.5 and 3.50 pass, whereas the assertEquals
        // checks elsewhere also require the scale to match.
        assertEquals(0, new BigDecimal("3.50").compareTo(custom.getPurchasePrice()));
        assertEquals(new BigDecimal("1.50"), custom.getParentPrice());
        redis.opsForHash().delete("commodity:platform_commission", String.valueOf(customGoods));
    }

    @Test
    void unionLinkTaoWordAndWellChosenGoodsComeFromTheRemoteService() throws Exception {
        // The arguments 11, "r22" and 33 are expected to land in the adzoneId, relationId and
        // sceneId of the link.
        assertEquals("https://s.click.taobao.com/t?adzoneId=11&sceneId=33&relationId=r22",
                infoFacade.getTaoBaoUnion(11L, "r22", 33L).getData());
        String word = infoFacade.createTaoWord("https://item.example.com/1", "https://img.example.com/l.png", "好货");
        // Resolves the created word at the stub, which must hand back the item URL that was passed
        // to createTaoWord.
        JsonNode resolved = json.readTree(new RestTemplate().getForObject(stubs + "/taobao/tpwd/resolve?word={w}", String.class, word));
        assertEquals("https://item.example.com/1", resolved.get("url").asText());

        long goods = unique();
        // Every pool 2 row moves down one sort place before the new goods is bound, and the goods
        // then gets sort 0, so it is expected to be alone at the top.
        jdbc.update("UPDATE plate_commodity_goods_pool_relation SET sort = sort + 1 WHERE pool_id = 2");
        bindToPool(2L, goods, 1);
        jdbc.update("UPDATE plate_commodity_goods_pool_relation r JOIN plate_commodity_goods_info g ON g.id = r.goods_id "
                + "SET r.sort = 0 WHERE g.goods_code = ?", String.valueOf(goods));
        // The argument is a fresh id, so the expected first goods does not depend on any
        // particular user.
        assertEquals(goods, infoFacade.getWellChoseFirstCommodityId(unique()));
    }

    @Test
    void advertOrdersAreSentToBxmOnceAndOnlyForMappedPids() throws Exception {
        String pid = "mm_" + unique();
        long orderId = unique();
        // This call is made before the pid has a mapping in commodity:advert:pidMap, so it is
        // expected to send nothing.
        advertPlaceFacade.checkAndsendOrderToBxmAdvert(orderId, pid);
        redis.opsForHash().put("commodity:advert:pidMap", pid, "bxm-1");
        advertPlaceFacade.checkAndsendOrderToBxmAdvert(orderId, pid);
        // Repeats the call with the same order and a mapped pid; the stub must still hold only one
        // entry for the order.
        advertPlaceFacade.checkAndsendOrderToBxmAdvert(orderId, pid);
        JsonNode sent = json.readTree(new RestTemplate().getForObject(stubs + "/received/bxm", String.class));
        // Counts only the entries for this order id, because the stub's received list can also
        // hold orders sent by other tests.
        int count = 0;
        for (JsonNode s : sent) {
            count += s.get("orderId").asText().equals(String.valueOf(orderId)) ? 1 : 0;
        }
        assertEquals(1, count);
        redis.opsForHash().delete("commodity:advert:pidMap", pid);
    }
}
