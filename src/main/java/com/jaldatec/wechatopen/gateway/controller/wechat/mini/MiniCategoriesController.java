/*
 * Exposes HTTP endpoints under /mini/v1.0/categories for listing, adding, removing and changing
 * the service categories of a WeChat mini program. Each handler obtains the WxOpenMaService for
 * the given appid from WxOpenUtils and then calls WeChat through it. Most use a plain get or a
 * post with a fastjson-serialized DTO; the review category list uses a typed library method
 * instead. The two list handlers map WeChat's raw JSON onto result beans with BeanWrap.toBean. The
 * add, delete and modify handlers read errcode and throw FzyBusinessException with the
 * WxMaErrorMsgEnum text for any nonzero value.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.categorymgt.AddCategoryDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.categorymgt.DeleteCategoryDTO;
import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.category.CategoriesBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.category.CategoriesSettedListBO;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.error.WxMaErrorMsgEnum;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.bean.result.WxOpenMaCategoryListResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 类目管理，
 * 小程序帐号可通过本接口为小程序添加、删除、查询、修改已设置的类目
 */
@Api(value = "MiniCategoriesController", tags = "类目管理")
@RestController
@RequestMapping("/mini/v1.0/categories")
public class MiniCategoriesController {

    private static final Logger log = LoggerFactory.getLogger(MiniCategoriesController.class);

    @Autowired
    private WxOpenService wxOpenService;

    /**
     * Lists every category that can be set. The reply is mapped onto CategoriesBO without an
     * errcode check.
     */
    @ApiOperation(value = "获取可以设置的所有类目", notes = "获取可以设置的所有类目")
    @GetMapping(value = "/getallcategories")
    public CategoriesBO getAllCategories(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        // The call adds no query parameters of its own.
        String responseContent = wxOpenMaService.get("https://api.weixin.qq.com/cgi-bin/wxopen/getallcategories", null);
        return BeanWrap.toBean(responseContent, CategoriesBO.class);

    }


    /**
     * Lists the categories already set on this mini program, mapped onto CategoriesSettedListBO as
     * received.
     */
    @ApiOperation(value = "获取已设置的所有类目", notes = "获取已设置的所有类目")
    @GetMapping(value = "/getcategory")
    public CategoriesSettedListBO getCategory(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String responseContent = wxOpenMaService.get("https://api.weixin.qq.com/cgi-bin/wxopen/getcategory", null);
        return BeanWrap.toBean(responseContent, CategoriesSettedListBO.class);

    }

    /**
     * Adds categories. The DTO is serialized as the body, so its field names are the JSON keys
     * WeChat reads; nothing is returned on success.
     */
    @ApiOperation(value = "添加类目", notes = "添加类目")
    @PostMapping(value = "/addcategory")
    public void addCategory(@RequestParam("appid") @ApiParam(name = "appid") String appid, @RequestBody AddCategoryDTO addCategoryDTO) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxopen/addcategory", JSON.toJSONString(addCategoryDTO));
        WxResultBaseBO wxResultBaseBO =  BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        // Zero means success; any other errcode stops the request with the enum's message, so the
        // caller sees a business error rather than a silent no-op.
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }

    }

    /**
     * Removes the category described by DeleteCategoryDTO, following the same
     * post-then-check-errcode steps as addCategory.
     */
    @ApiOperation(value = "删除类目", notes = "删除类目")
    @PostMapping(value = "/deletecategory")
    public void deleteCategory(@RequestParam("appid") @ApiParam(name = "appid") String appid, @RequestBody DeleteCategoryDTO deleteCategoryDTO) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxopen/deletecategory", JSON.toJSONString(deleteCategoryDTO));
        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }

    }

    /**
     * Updates qualification data for a category. It reuses AddCategoryDTO, so the body has the
     * same shape as an add request but goes to the modify endpoint.
     */
    @ApiOperation(value = "修改类目资质信息", notes = "修改类目资质信息")
    @PostMapping(value = "/modifycategory")
    public void modifyCategory(@RequestParam("appid") @ApiParam(name = "appid") String appid, @RequestBody AddCategoryDTO addCategoryDTO) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxopen/modifycategory", JSON.toJSONString(addCategoryDTO));
        WxResultBaseBO wxResultBaseBO =  BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        // A nonzero errcode aborts with FzyBusinessException, exactly as in addCategory and
        // deleteCategory.
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }

    }

    /**
     * Returns the categories that may be filled in when submitting for review. Unlike the other
     * handlers, this one uses the library's typed getCategoryList, so no BeanWrap mapping or
     * errcode check happens here.
     */
    @ApiOperation(value = "获取审核时可填写的类目信息", notes = "获取审核时可填写的类目信息")
    @GetMapping(value = "/get_category")
    public WxOpenMaCategoryListResult getCategoryList(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {

        return WxOpenUtils.getWxOpenMaService(appid).getCategoryList();

    }

}
