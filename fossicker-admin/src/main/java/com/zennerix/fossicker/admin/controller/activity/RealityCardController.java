/*
 * Manages member reality-card purchase and shipping records. Paged listing and express edits go
 * straight to RealityCardService, while export and import move the same records through Excel.
 * Both Excel paths take their columns from buildHeader and their cell formatting from
 * getCellValueManage, so one header list fixes the titles, field bindings, cell types and
 * dictionaries in both directions. Export streams an xls file into the servlet response and
 * returns nothing. Import parses the upload into ActivityPostBean rows, hands them to the service
 * and answers with an ImportExcelErrorInfoDTO.
 */
package com.zennerix.fossicker.admin.controller.activity;

import com.zennerix.component.office.excel.export.impl.SimpleExcelExporter;
import com.zennerix.component.office.excel.export.setting.ExcelSheet;
import com.zennerix.component.office.excel.export.setting.ExportSetting;
import com.zennerix.component.office.excel.export.setting.SheetHeader;
import com.zennerix.component.office.excel.format.CellValueManage;
import com.zennerix.component.office.excel.format.config.CellTypeEnum;
import com.zennerix.component.office.excel.parse.impl.SimpleExcelParser;
import com.zennerix.component.office.excel.parse.setting.ParseHeader;
import com.zennerix.component.office.excel.parse.setting.ParseSetting;
import com.zennerix.fossicker.admin.activity.RealityCardService;
import com.zennerix.fossicker.admin.controller.utils.DictCellConverter;
import com.zennerix.fossicker.model.dto.activity.ImportExcelErrorInfoDTO;
import com.zennerix.fossicker.model.entity.activity.ActivityPostBean;
import com.zennerix.fossicker.model.param.activity.RealityCardEditParam;
import com.zennerix.fossicker.model.param.activity.RealityCardQueryParam;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.controller.BaseController;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.SpringContextHolder;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description ：实体卡物流信息管理
 */
@Api(tags = "1-55 [内部]会员实体卡管理")
@Controller
@RequestMapping("api/admin/realitycard")
public class RealityCardController extends BaseController {

    /**
     * Used only by the import path, to record the IOException before a generic error body is
     * returned.
     */
    private static final Logger log = LoggerFactory.getLogger(RealityCardController.class);

    private final RealityCardService realityCardService;

    @Autowired
    public RealityCardController(RealityCardService realityCardService) {
        this.realityCardService = realityCardService;
    }

    @ApiOperation("1-55-1 分页查询实体卡信息")
    @RequestMapping(value = "list", method = RequestMethod.GET)
    @ResponseBody
    public ResponseJson<PageWarper<ActivityPostBean>> list(RealityCardQueryParam param) {
        return ResponseJson.ok(realityCardService.getByPage(param));
    }

    @ApiOperation("1-55-2 编辑物流信息")
    @RequestMapping(value = "modify", method = RequestMethod.POST)
    @ResponseBody
    public ResponseJson<Boolean> edit(@RequestBody RealityCardEditParam param) {
        return ResponseJson.build(realityCardService.editExpress(param));
    }

    @ApiOperation("1-55-3 导出符合当前查询条件的数据（此方法将返回文件流）")
    @RequestMapping("export")
    public void export(RealityCardQueryParam param, HttpServletResponse response) throws IOException {
        // getByParam yields a plain List rather than a PageWarper, so the sheet receives every row
        // the service returns for these filters.
        List<ActivityPostBean> postInfoList = realityCardService.getByParam(param);
        //简单模式
        @SuppressWarnings("unchecked")
        SimpleExcelExporter excelExporter = SpringContextHolder.getBean(SimpleExcelExporter.class);
        // Installs the value manager that carries DictCellConverter. It has to be set before
        // export is called so that DICT headers are formatted through it.
        excelExporter.setCellValueManage(getCellValueManage());
        ExportSetting setting = new ExportSetting();
        ExcelSheet excelSheet = setting.addSheet();
        excelSheet.setDataCollection(postInfoList);
        excelSheet.setFreezeHeader(true);
        excelSheet.setSheetName("实体卡购买信息");
        excelSheet.setDefaultWidth(15);
        //构造头
        List<SheetHeader> sheetHeaders = buildHeader();

        // Column order in the sheet follows the order in which buildHeader adds the headers.
        for (SheetHeader header : sheetHeaders) {
            excelSheet.addHeader(header);
        }

        //设置导出文件名
        processDownload("实体卡物流信息-" + DateUtils.formatDate(new Date()) + ".xls", response);
        //导出excel，默认为xls格式
        excelExporter.export(response.getOutputStream(), setting);
    }

    @ApiOperation(value = "1-55-4 导入excel文件", notes = "如果返回状态码为【400】表示导入失败，具体失败信息参见返回的result属性")
    @ApiImplicitParam(name = "excelFile", value = "附件名称")
    @RequestMapping(value = "import", method = RequestMethod.POST)
    @ResponseBody
    public ResponseJson<ImportExcelErrorInfoDTO> importExcel(@RequestParam("excelFile") MultipartFile excelFile) {
        //通过spring mvc文件上传组件得到excel文件上传结果
        if (null == excelFile) {
            // A missing file returns early, before any parser is fetched, with badReqeuset,
            // success FALSE and a message naming the expected parameter.
            return ResponseJson.badReqeuset().body(ImportExcelErrorInfoDTO.builder()
                    .success(Boolean.FALSE)
                    .errorMsg("请求参数中未发现参数名为[excelFile]的文件")
                    .build());
        }
        @SuppressWarnings("unchecked")
        SimpleExcelParser<ActivityPostBean> parser = SpringContextHolder.getBean(SimpleExcelParser.class);
        try {
            // Uses the same DictCellConverter setup as export, so dictionary columns are handled
            // with the same maps.
            parser.setCellValueManage(getCellValueManage());
            ParseSetting setting = new ParseSetting().setEntityClasz(ActivityPostBean.class).setHeaderModel(true);
            //构造头
            List<SheetHeader> headers = buildHeader();

            // Each SheetHeader is copied into a ParseHeader with its title, field and cell type.
            // Its extension map, which holds the "dict" entry, is copied too, so DICT columns
            // parse with the dictionaries that buildHeader defined.
            for (SheetHeader header : headers) {
                ParseHeader parseHeader = new ParseHeader(header.getTitle(), header.getField(), header.getCellType());
                parseHeader.setExpend(header.getExtpend());
                setting.addHead(parseHeader);
            }
            // getInputStream declares IOException, and any IOException raised here lands in the
            // catch below.
            List<ActivityPostBean> result = parser.parse(excelFile.getInputStream(), setting);
            // The service, not the controller, decides whether the import succeeded and fills in
            // any error details.
            ImportExcelErrorInfoDTO importRes = realityCardService.execImport(result);
            // On success the DTO is returned through ok; otherwise the same DTO is returned
            // through badReqeuset, matching the 400 described in the operation notes.
            if (importRes.getSuccess()) {
                return ResponseJson.ok(importRes);
            } else {
                return ResponseJson.badReqeuset().body(importRes);
            }
        } catch (IOException e) {
            log.error(e.getMessage(), e);
            return ResponseJson.badReqeuset().body(ImportExcelErrorInfoDTO.builder()
                    .success(Boolean.FALSE)
                    .errorMsg("请检查Excel文件是否为模板文件并且能正确打开")
                    .build());
        }
    }

    /**
     * 构造物流信息头
     *
     * @return list
     */
    private List<SheetHeader> buildHeader() {
        // These map stored code strings to display labels. For example, a postType of "1" is shown
        // as 顺丰快递 and "0" as 普通快递; map1 serves deliverStatus and map2 serves payStatus.
        ImmutableMap map = ImmutableMap.of("0", "普通快递", "1", "顺丰快递");
        ImmutableMap map1 = ImmutableMap.of("0", "未发货", "1", "已发货");
        ImmutableMap map2 = ImmutableMap.of("0", "未付款", "1", "已付款");
        // This list is shared by export and import, so adding, removing or reordering a header
        // here changes both the exported columns and how uploaded columns are mapped.
        List<SheetHeader> headers = Lists.newArrayList();
        headers.add(new SheetHeader("渠道", "channel"));
        headers.add(new SheetHeader("支付时间", "payTime", CellTypeEnum.TIMESTAMP));
        headers.add(new SheetHeader("用户姓名", "name"));
        headers.add(new SheetHeader("手机号码", "phone"));
        headers.add(new SheetHeader("收货地址", "fullAddress", 35));
        headers.add(new SheetHeader("快递类型", "postType", CellTypeEnum.DICT).addExtpend("dict", map));
        headers.add(new SheetHeader("付款状态", "payStatus", CellTypeEnum.DICT).addExtpend("dict", map2));
        headers.add(new SheetHeader("支付金额", "amount", CellTypeEnum.MONEY));
        headers.add(new SheetHeader("发货状态", "deliverStatus", CellTypeEnum.DICT).addExtpend("dict", map1));
        headers.add(new SheetHeader("物流公司", "express"));
        headers.add(new SheetHeader("物流单号", "expressOrder", 25));
        return headers;
    }

    /**
     * 得到字段值管理对象
     *
     * @return CellValueManage
     */
    private CellValueManage getCellValueManage() {
        // A fresh DictCellConverter is added to the CellValueManage bean on every call to this
        // method.
        CellValueManage cellValueManage = SpringContextHolder.getBean(CellValueManage.class);
        cellValueManage.addConverter(new DictCellConverter());
        return cellValueManage;
    }

}
