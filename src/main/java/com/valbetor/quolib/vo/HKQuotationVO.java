package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class HKQuotationVO implements Serializable {

    private List<List<String>> idxs;
    private List<List<String>> concepts;
    private List<List<String>> indus;
    private List<List<String>> mainBoardStks;
    private List<List<String>> riskStks;
    private List<List<String>> gemStks;
    private List<List<String>> stks;
    private List<List<String>> etfStks;
    private List<List<String>> warrantStks;
    private List<List<String>> cbbcStks;
    private String companyName;
    private UpDownVO stokUpDowns;
    private ArgumentCenterVO argumentCenter;
    private List<String> jfFintechTitles;
    private UpDownVO cbbcUpDowns;

    public List<List<String>> getIdxs() {
        return idxs;
    }

    public void setIdxs(List<List<String>> idxs) {
        this.idxs = idxs;
    }

    public List<List<String>> getConcepts() {
        return concepts;
    }

    public void setConcepts(List<List<String>> concepts) {
        this.concepts = concepts;
    }

    public List<List<String>> getIndus() {
        return indus;
    }

    public void setIndus(List<List<String>> indus) {
        this.indus = indus;
    }

    public List<List<String>> getMainBoardStks() {
        return mainBoardStks;
    }

    public void setMainBoardStks(List<List<String>> mainBoardStks) {
        this.mainBoardStks = mainBoardStks;
    }

    public List<List<String>> getRiskStks() {
        return riskStks;
    }

    public void setRiskStks(List<List<String>> riskStks) {
        this.riskStks = riskStks;
    }

    public List<List<String>> getGemStks() {
        return gemStks;
    }

    public void setGemStks(List<List<String>> gemStks) {
        this.gemStks = gemStks;
    }

    public List<List<String>> getStks() {
        return stks;
    }

    public void setStks(List<List<String>> stks) {
        this.stks = stks;
    }

    public List<List<String>> getEtfStks() {
        return etfStks;
    }

    public void setEtfStks(List<List<String>> etfStks) {
        this.etfStks = etfStks;
    }

    public List<List<String>> getWarrantStks() {
        return warrantStks;
    }

    public void setWarrantStks(List<List<String>> warrantStks) {
        this.warrantStks = warrantStks;
    }

    public List<List<String>> getCbbcStks() {
        return cbbcStks;
    }

    public void setCbbcStks(List<List<String>> cbbcStks) {
        this.cbbcStks = cbbcStks;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public UpDownVO getStokUpDowns() {
        return stokUpDowns;
    }

    public void setStokUpDowns(UpDownVO stokUpDowns) {
        this.stokUpDowns = stokUpDowns;
    }

    public ArgumentCenterVO getArgumentCenter() {
        return argumentCenter;
    }

    public void setArgumentCenter(ArgumentCenterVO argumentCenter) {
        this.argumentCenter = argumentCenter;
    }

    public List<String> getJfFintechTitles() {
        return jfFintechTitles;
    }

    public void setJfFintechTitles(List<String> jfFintechTitles) {
        this.jfFintechTitles = jfFintechTitles;
    }

    public UpDownVO getCbbcUpDowns() {
        return cbbcUpDowns;
    }

    public void setCbbcUpDowns(UpDownVO cbbcUpDowns) {
        this.cbbcUpDowns = cbbcUpDowns;
    }

}
