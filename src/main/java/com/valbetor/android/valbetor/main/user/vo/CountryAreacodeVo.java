package com.valbetor.android.valbetor.main.user.vo;

/**
 * The main app's name for a country or region with its phone area code; its fields are those of
 * {@link com.valbetor.userserver.vo.CountryAreacodeVo}.
 */
public class CountryAreacodeVo extends com.valbetor.userserver.vo.CountryAreacodeVo {
}
