/*
 * ApiResult carrying a list of JFPtfVo. ptfs stays null until assigned.
 */
package com.valbetor.find.vo;

import com.valbetor.http.model.ApiResult;

import java.util.List;

public class JFPtfVOData extends ApiResult<JFPtfVOData>{
    public List<JFPtfVo> ptfs;
}
