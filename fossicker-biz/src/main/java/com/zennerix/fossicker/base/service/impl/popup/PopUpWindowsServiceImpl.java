/*
 * Serves the pop-up list and close actions for a client. list reads the pop-ups configured for a
 * position from a Redis hash, loading them from the database on a cache miss. It then loads the
 * per-user or per-device pop-up records, runs the interceptor chain (which prunes the list in
 * place), writes the records back and converts what is left to view objects. close hands off to a
 * ClosePopUp strategy looked up by type in a static map. onApplicationStartedEvent fills that map
 * from annotated beans when the context refreshes, so close finds no handler before that event.
 */
package com.zennerix.fossicker.base.service.impl.popup;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.bo.UserPopUpedBO;
import com.zennerix.fossicker.base.constant.PopUpRedisConstant;
import com.zennerix.fossicker.base.domain.CommonPopUpWindowsMapper;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.enums.PopUpEnum;
import com.zennerix.fossicker.base.param.PopUpWindowsClickParam;
import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;
import com.zennerix.fossicker.base.param.PopUpWindowsListParam;
import com.zennerix.fossicker.base.service.PopUpWindowsService;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.base.service.impl.popup.interfacies.ClosePopUp;
import com.zennerix.fossicker.base.vo.PopUpWindowsVO;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class PopUpWindowsServiceImpl implements PopUpWindowsService {

    private final static Logger log = LoggerFactory.getLogger(PopUpWindowsServiceImpl.class);

    @Resource
    private PopUpWindowsInterceptorChain interceptorChain;

    @Resource
    private CommonPopUpWindowsMapper commonPopUpWindowsMapper;

    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;

    /**
     * 关闭弹窗策略集合
     */
    private final static Map<PopUpEnum, ClosePopUp> CLOSE_POP_UP_MAP = Maps.newHashMap();

    @Override
    public List<PopUpWindowsVO> list(PopUpWindowsListParam param){
        // 优先从缓存中取
        List<CommonPopUpWindowsEntry> commonPopUpWindowsEntries = loadPopUpWindowsCache(param.getPosition());

        // 查询用户弹窗信息
        String token = redisHashMapAdapter.get(UserRedisKeyConstant.HASH_USER_TOKEN, Objects.toString(param.getUserId()), String.class);
        // Records are keyed by user id when the user has a token in the token hash, otherwise by
        // device: userId 42 with a token gives the suffix "42", and a blank token with devcId
        // "abc" gives "DEVICE_abc".
        KeyGenerator key = PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey(Objects.toString(StringUtils.isBlank(token)?
                StringUtils.join("DEVICE_", param.getDevcId()):param.getUserId()));
        List<UserPopUpedBO> userPopUpEds = redisHashMapAdapter.values(key, UserPopUpedBO.class);
        Map<String, UserPopUpedBO> popUpEdInfo = Maps.newHashMap();
        if(!CollectionUtils.isEmpty(userPopUpEds)){
            // Indexed by pop-up id as a string so interceptors can find an entry's record with
            // Objects.toString(id); two records with the same pop-up id make Collectors.toMap
            // throw IllegalStateException.
            popUpEdInfo = userPopUpEds.stream().collect(Collectors.toMap(p->Objects.toString(p.getPopUpId()), p->p));
        }

        // 执行弹窗过滤
        interceptorChain.invoke(FilterPopUpWindowsBO
                .builder()
                .param(param)
                .popUpWindows(commonPopUpWindowsEntries)
                .popUpedInfo(popUpEdInfo)
                .build());

        // 更新缓存中用户弹窗次数
        redisHashMapAdapter.putAll(key, popUpEdInfo);

        // Only the entries the interceptors left in the list are returned.
        return commonPopUpWindowsEntries.stream().map(this::convert).collect(Collectors.toList());
    }

    private List<CommonPopUpWindowsEntry> loadPopUpWindowsCache(Byte position) {
        String cacheStr = redisHashMapAdapter.get(PopUpRedisConstant.POP_UP_POSITION_CACHE, Objects.toString(position), String.class);
        List<CommonPopUpWindowsEntry> commonPopUpWindowsEntries;
        // On a miss the database result is cached as a JSON string at this point, before any
        // filtering, so the per-user removals made later in list never reach the shared cache.
        if(StringUtils.isBlank(cacheStr)){
            commonPopUpWindowsEntries = commonPopUpWindowsMapper.selectByPositionAndPlatform(position);
            redisHashMapAdapter.put(PopUpRedisConstant.POP_UP_POSITION_CACHE, Objects.toString(position),
                    JSON.toJSONString(commonPopUpWindowsEntries));
        }else {
            // A hit is parsed into a new list on each call, which the interceptors then shrink for
            // this request only.
            commonPopUpWindowsEntries = JSON.parseArray(cacheStr, CommonPopUpWindowsEntry.class);
        }
        return commonPopUpWindowsEntries;
    }

    /**
     * Copies display fields one to one, except jumpUrl, which becomes url.
     */
    private PopUpWindowsVO convert(CommonPopUpWindowsEntry commonPopUpWindowsEntry) {
        return PopUpWindowsVO.builder()
                .id(commonPopUpWindowsEntry.getId())
                .name(commonPopUpWindowsEntry.getName())
                .type(commonPopUpWindowsEntry.getType())
                .url(commonPopUpWindowsEntry.getJumpUrl())
                .imgUrl(commonPopUpWindowsEntry.getImgUrl())
                .width(commonPopUpWindowsEntry.getWidth())
                .height(commonPopUpWindowsEntry.getHeight())
                .ext(commonPopUpWindowsEntry.getExt())
                .build();
    }

    /**
     * Every outcome, including a missing type, an unknown type or a missing handler, returns the
     * same empty Message.
     */
    @Override
    public Message close(@RequestBody PopUpWindowsCloseParam param){
        // 判断关闭的类型，根据策略处理关闭弹窗事件
        if(Objects.isNull(param.getType())){
            log.warn("type 为空");
            return Message.build();
        }
        PopUpEnum byType = PopUpEnum.getByType(param.getType());

        // 如果不是已定义的弹窗关闭类型，则不用处理
        if(Objects.isNull(byType)){
            if(log.isDebugEnabled()){
                log.debug("type: {} 属于未定义的弹窗关闭类型", param.getType());
            }
            return Message.build();
        }

        // 根据类型处理弹窗关闭事件
        ClosePopUp closePopUp = CLOSE_POP_UP_MAP.get(byType);
        // A defined type that no bean declared as its special type has no strategy and is only
        // logged.
        if(Objects.isNull(closePopUp)){
            log.warn("type: {} 获取不到对应的处理关闭类", param.getType());
            return Message.build();
        }
        closePopUp.close(param);
        return Message.build();

    }

    /**
     * Accepts the click, does nothing with it and returns an empty Message.
     */
    @Override
    public Message click(@RequestBody PopUpWindowsClickParam param){
        return Message.build();
    }

    @EventListener(ContextRefreshedEvent.class)
    public void onApplicationStartedEvent(ContextRefreshedEvent event){
        // Fires on every context refresh; each run puts the same keys again, so repeated refreshes
        // replace entries rather than add more.
        Collection<ClosePopUp> closePopUps = event.getApplicationContext().getBeansOfType(ClosePopUp.class).values();
        closePopUps.forEach(p->{
            // getTargetClass unwraps Spring proxies so the annotation on the bean's real class is
            // found.
            PopUpProcess popUpProcess = AnnotationUtils.getAnnotation(AopUtils.getTargetClass(p), PopUpProcess.class);
            // Beans without the annotation or whose special is NONE are skipped; if two beans
            // declare the same special type, the one visited last wins.
            if(Objects.nonNull(popUpProcess) && !Objects.equals(popUpProcess.special(), PopUpEnum.NONE)){
                CLOSE_POP_UP_MAP.put(popUpProcess.special(), p);
            }
        });
    }
}
