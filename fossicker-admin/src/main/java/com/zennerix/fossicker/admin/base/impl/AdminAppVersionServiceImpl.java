/*
 * Admin-side handling of client app version records and their distribution channels. Lookups read
 * versions through ClientAppVersionMapper, copy them into AppVersionDTO, then fill in channel
 * fields through a separate lookup on channelId. New records get their id from the sequence
 * generator before insert. Edits update by primary key and then call removeCache. Two private
 * convert overloads turn version and channel entities into DTOs, and Java picks between them by
 * argument type.
 */
package com.zennerix.fossicker.admin.base.impl;

import com.zennerix.fossicker.admin.base.AdminAppVersionService;
import com.zennerix.fossicker.admin.domain.ClientAppVersionMapper;
import com.zennerix.fossicker.admin.domain.ClientChannelInfoMapper;
import com.zennerix.fossicker.model.dto.base.AppChannelDTO;
import com.zennerix.fossicker.model.dto.base.AppVersionDTO;
import com.zennerix.fossicker.model.entity.user.ClientAppVersion;
import com.zennerix.fossicker.model.entity.user.ClientChannelInfo;
import com.zennerix.fossicker.model.param.base.AddAppVersionParam;
import com.zennerix.fossicker.model.param.base.AppVersionParam;
import com.zennerix.fossicker.model.param.base.UpdateAppVersionParam;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminAppVersionServiceImpl implements AdminAppVersionService {
    @Autowired
    private ClientAppVersionMapper clientAppVersionMapper;
    @Autowired
    private ClientChannelInfoMapper clientChannelInfoMapper;
    @Autowired
    private RedisStringAdapter redisStringAdapter;
    @Autowired
    private SequenceCreater sequenceCreater;

    /**
     * One page of versions is queried with the page settings in appVersionParam. Each row is
     * copied into a DTO, and then peek looks up its channel by channelId, one query per row.
     * mobileType, name and code are filled only when that channel exists.
     */
    @Override
    public PageWarper<AppVersionDTO> getAppVersionList(AppVersionParam appVersionParam) {
        Page<ClientAppVersion> page = PageHelper.startPage(appVersionParam)
                .doSelectPage(() -> clientAppVersionMapper.getAppVersionList(appVersionParam));

        PageWarper<AppVersionDTO> pageWarper = new PageWarper(page);
        pageWarper.setList(page.getResult().stream()
                .map(this::convert)
                .peek((AppVersionDTO p) -> {
                    ClientChannelInfo channel = clientChannelInfoMapper.selectByPrimaryKey(p.getChannelId());
                    if (!Objects.isNull(channel)) {
                        p.setMobileType(channel.getMobileType());
                        p.setName(channel.getName());
                        p.setCode(channel.getCode());

                    }
                })
                .collect(Collectors.toList()));

        return pageWarper;
    }

    /**
     * copyProperties copies same-named properties; the version list's this::convert resolves to
     * this overload because its elements are ClientAppVersion.
     */
    private AppVersionDTO convert(ClientAppVersion clientAppVersion) {
        AppVersionDTO appVersionDTO = new AppVersionDTO();
        BeanUtils.copyProperties(clientAppVersion, appVersionDTO);
        return appVersionDTO;
    }

    @Override
    public AppVersionDTO getAppVersionById(Long id) {
        AppVersionDTO appVersionDTO = new AppVersionDTO();
        ClientAppVersion appVersion = clientAppVersionMapper.selectByPrimaryKey(id);
        if (Objects.isNull(appVersion)) {
            return null;
        }
        BeanUtils.copyProperties(appVersion, appVersionDTO);
        ClientChannelInfo channel = clientChannelInfoMapper.selectByPrimaryKey(appVersionDTO.getChannelId());
        if (!Objects.isNull(channel)) {
            appVersionDTO.setMobileType(channel.getMobileType());
            appVersionDTO.setName(channel.getName());
            appVersionDTO.setCode(channel.getCode());
        }
        return appVersionDTO;
    }

    @Override
    public int updateAppVersionStatusById(String[] ids, Byte status, Byte force) {
        return clientAppVersionMapper.updateAppVersionStatusById(ids,status,force);
    }

    @Override
    public Message addAppVersion(AddAppVersionParam param) {
        ClientAppVersion clientAppVersion = ClientAppVersion.builder().build();
        BeanUtils.copyProperties(param, clientAppVersion);
        clientAppVersion.setId(sequenceCreater.nextLongId());
        clientAppVersionMapper.insertSelective(clientAppVersion);
        return Message.build();
    }

    @Override
    public Message editAppVersion(UpdateAppVersionParam param) {
        ClientAppVersion clientAppVersion = ClientAppVersion.builder().build();
        BeanUtils.copyProperties(param, clientAppVersion);
        clientAppVersionMapper.updateByPrimaryKeySelective(clientAppVersion);
        removeCache();
        return Message.build();
    }

    @Override
    public List<AppChannelDTO> listAllChannel() {
        List<ClientChannelInfo> clientChannelInfo = clientChannelInfoMapper.listAll();
        return clientChannelInfo.stream().map(this::convert).collect(Collectors.toList());
    }

    /**
     * Builds the channel DTO field by field from seven channel properties; listAllChannel's
     * this::convert resolves here because its elements are ClientChannelInfo.
     */
    private AppChannelDTO convert(ClientChannelInfo clientChannelInfo) {
        return AppChannelDTO.builder()
                .code(clientChannelInfo.getCode())
                .id(clientChannelInfo.getId())
                .linker(clientChannelInfo.getLinker())
                .mobileType(clientChannelInfo.getMobileType())
                .name(clientChannelInfo.getName())
                .phone(clientChannelInfo.getPhone())
                .type(clientChannelInfo.getType())
                .build();
    }

    private void removeCache() {

    }
}
