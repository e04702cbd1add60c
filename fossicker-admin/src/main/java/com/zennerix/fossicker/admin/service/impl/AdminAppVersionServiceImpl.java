/*
 * Serves the admin screens for client app versions and their distribution channels. Listing pages
 * version rows with PageHelper, copies each row into a DTO and then looks up its channel to fill
 * in mobile type, name and code. Single lookup does the same for one id. Adding copies the request
 * into a new entity with a generated id and inserts it; editing copies the request into an entity
 * and updates it by primary key. Channel listing maps every channel row into a DTO.
 */
package com.zennerix.fossicker.admin.service.impl;

import com.zennerix.fossicker.admin.domain.ClientAppVersionMapper;
import com.zennerix.fossicker.admin.domain.ClientChannelInfoMapper;
import com.zennerix.fossicker.admin.service.AdminAppVersionService;
import com.zennerix.fossicker.model.dto.AppChannelDTO;
import com.zennerix.fossicker.model.dto.AppVersionDTO;
import com.zennerix.fossicker.model.entity.ClientAppVersion;
import com.zennerix.fossicker.model.entity.ClientChannelInfo;
import com.zennerix.fossicker.model.param.AddAppVersionParam;
import com.zennerix.fossicker.model.param.AppVersionParam;
import com.zennerix.fossicker.model.param.UpdateAppVersionParam;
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

    @Override
    public PageWarper<AppVersionDTO> getAppVersionList(final AppVersionParam appVersionParam) {

        // startPage reads the paging fields from the param, and doSelectPage runs only the query
        // inside the lambda under that paging, returning a Page that carries the rows plus total
        // and page numbers.
        Page<ClientAppVersion> page = PageHelper.startPage(appVersionParam)
                .doSelectPage(() -> clientAppVersionMapper.getAppVersionList(appVersionParam));

        // paging info is taken from the entity page, the list is replaced with DTOs below
        PageWarper<AppVersionDTO> pageWarper = new PageWarper(page);
        // Each entity row is copied into a DTO and then enriched with one channel query per row,
        // so a page of 20 versions issues 20 channel lookups.
        List<AppVersionDTO> appVersionDTOList = page.getResult().stream().map(this::convert)
                .peek(p -> {
                    ClientChannelInfo channel = clientChannelInfoMapper.selectByPrimaryKey(p.getChannelId());
                    // A version whose channel id matches no channel keeps null mobile type, name
                    // and code instead of failing the whole page.
                    if (!Objects.isNull(channel)) {
                        p.setMobileType(channel.getMobileType());
                        p.setName(channel.getName());
                        p.setCode(channel.getCode());
                    }
                }).collect(Collectors.toList());
        pageWarper.setList(appVersionDTOList);
        return pageWarper;
    }

    /**
     * BeanUtils copies only properties whose names and types match on both sides; DTO-only fields
     * such as the channel ones stay unset here.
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
        // An unknown id returns null before any channel lookup is made.
        if (Objects.isNull(appVersion)) return null;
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
    public int updateAppVersionStatusById(final String[] ids,
                                          final Byte status, final Byte force) {
        // Every id in the array gets the same status and force values in one mapper call; the
        // returned count is whatever the mapper reports as updated.
        return clientAppVersionMapper.updateAppVersionStatusById(ids, status, force);
    }

    @Override
    public Message addAppVersion(final AddAppVersionParam param) {
        ClientAppVersion clientAppVersion = ClientAppVersion.builder().build();
        BeanUtils.copyProperties(param, clientAppVersion);
        // The id is set after the copy, so the generated sequence value replaces anything copied
        // from the request.
        clientAppVersion.setId(sequenceCreater.nextLongId());
        // Selective insert leaves null fields out of the statement, so columns the request did not
        // fill keep their database defaults.
        clientAppVersionMapper.insertSelective(clientAppVersion);
        return Message.build();
    }

    @Override
    public Message editAppVersion(UpdateAppVersionParam param) {
        ClientAppVersion clientAppVersion = ClientAppVersion.builder().build();
        // The row is found by the primary key copied from the request, so the request must carry
        // the id; fields left null are not written.
        BeanUtils.copyProperties(param, clientAppVersion);
        clientAppVersionMapper.updateByPrimaryKeySelective(clientAppVersion);
        removeCache();
        return Message.build();
    }

    @Override
    public List<AppChannelDTO> listAllChannel() {
        List<ClientChannelInfo> clientChannelInfo = clientChannelInfoMapper.listAll();
        // The convert overload is chosen by argument type, here the ClientChannelInfo one.
        return clientChannelInfo.stream().map(this::convert).collect(Collectors.toList());
    }

    private AppChannelDTO convert(ClientChannelInfo clientChannelInfo) {
        return AppChannelDTO.builder().code(clientChannelInfo.getCode()).id(clientChannelInfo.getId())
                .linker(clientChannelInfo.getLinker()).mobileType(clientChannelInfo.getMobileType())
                .name(clientChannelInfo.getName()).phone(clientChannelInfo.getPhone()).type(clientChannelInfo.getType()).build();
    }

    private void removeCache() {

    }

}
