package com.braritor.server.data;

import java.io.Serializable;

/**
 * One quote record. Every value is kept as the raw string the quote server sent; StockProxy
 * fills the fields from the numbered keys of a quote row.
 */
public class Stock implements Serializable {

	private String assetid;
	private String name;
	private String price;
	private String high;
	private String low;
	private String open;
	private String preclose;
	private String turnover;
	private String volume;
	private String change;
	private String changepct;
	private String committee;
	private String volrate;
	private String limitup;
	private String limitdown;
	private String ts;
	private String ask5;
	private String ask4;
	private String ask3;
	private String ask2;
	private String ask1;
	private String askqty5;
	private String askqty4;
	private String askqty3;
	private String askqty2;
	private String askqty1;
	private String bid1;
	private String bid2;
	private String bid3;
	private String bid4;
	private String bid5;
	private String bidqty1;
	private String bidqty2;
	private String bidqty3;
	private String bidqty4;
	private String bidqty5;
	private String stype;
	private String turnrate;
	private String totalval;
	private String pe;
	private String pb;
	private String fmktval;
	private String status;
	private String upnums;
	private String evennums;
	private String downnums;
	private String netvalue;
	private String totalnetvalue;
	private String premiumrate;
	private String listingdate;
	private String bid6;
	private String bid7;
	private String bid8;
	private String bid9;
	private String bid10;
	private String bidqty6;
	private String bidqty7;
	private String bidqty8;
	private String bidqty9;
	private String bidqty10;
	private String ask10;
	private String ask9;
	private String ask8;
	private String ask7;
	private String ask6;
	private String askqty10;
	private String askqty9;
	private String askqty8;
	private String askqty7;
	private String askqty6;
	private String divyld;
	private String week52high;
	private String week52low;
	private String b1ordercount;
	private String b2ordercount;
	private String b3ordercount;
	private String b4ordercount;
	private String b5ordercount;
	private String b6ordercount;
	private String b7ordercount;
	private String b8ordercount;
	private String b9ordercount;
	private String b10ordercount;
	private String s1ordercount;
	private String s2ordercount;
	private String s3ordercount;
	private String s4ordercount;
	private String s5ordercount;
	private String s6ordercount;
	private String s7ordercount;
	private String s8ordercount;
	private String s9ordercount;
	private String s10ordercount;
	private String spellingabbr;
	private String total;
	private String flshr;
	private String trnp;
	private String bps;
	private String lotsize;
	private String time;
	private String timeno;
	private String amplitude;
	private String commissionbuyvol;
	private String commissionsellvol;
	private String brokerqueue;
	private String moneytype;
	private String timezone;
	private String strikellevel;
	private String entitlementratio;
	private String issuesize;
	private String osratio;
	private String calllevel;
	private String delta;
	private String iv;
	private String maturity;
	private String opentstime;
	private String closetstime;
	private String hishigh;
	private String hislow;
	private String avgprice;
	private String leverage;
	private String leverageratio;
	private String epsp;
	private String risk;
	private String isseletself;
	private String lasttradingdate;
	private String dogfallspot;
	private String priceside;
	private String strikelevelmax;
	private String strikelevelmin;
	private String incomerate;
	private String lossrate;
	private String osvol;
	private String sideaction;
	private String diffcalllevel;
	private String entitlementprice;
	private String spreadtablecode;
	private String hk_adr;
	private String warrantcode;
	private String now_ts;
	private String izht;
	private String issuse_price;
	private String idealy;
	private String field_999;
	private String field_1000;
	private String field_1001;
	private String field_1002;
	private String field_us_before;
	private String field_us_after;
	private String field_curr_us_period;
	private String others;

	public String getAssetid() {
		return assetid;
	}

	public void setAssetid(String assetid) {
		this.assetid = assetid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getPreclose() {
		return preclose;
	}

	public void setPreclose(String preclose) {
		this.preclose = preclose;
	}

	public String getTurnover() {
		return turnover;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getChangepct() {
		return changepct;
	}

	public void setChangepct(String changepct) {
		this.changepct = changepct;
	}

	public String getCommittee() {
		return committee;
	}

	public void setCommittee(String committee) {
		this.committee = committee;
	}

	public String getVolrate() {
		return volrate;
	}

	public void setVolrate(String volrate) {
		this.volrate = volrate;
	}

	public String getLimitup() {
		return limitup;
	}

	public void setLimitup(String limitup) {
		this.limitup = limitup;
	}

	public String getLimitdown() {
		return limitdown;
	}

	public void setLimitdown(String limitdown) {
		this.limitdown = limitdown;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getAsk5() {
		return ask5;
	}

	public void setAsk5(String ask5) {
		this.ask5 = ask5;
	}

	public String getAsk4() {
		return ask4;
	}

	public void setAsk4(String ask4) {
		this.ask4 = ask4;
	}

	public String getAsk3() {
		return ask3;
	}

	public void setAsk3(String ask3) {
		this.ask3 = ask3;
	}

	public String getAsk2() {
		return ask2;
	}

	public void setAsk2(String ask2) {
		this.ask2 = ask2;
	}

	public String getAsk1() {
		return ask1;
	}

	public void setAsk1(String ask1) {
		this.ask1 = ask1;
	}

	public String getAskqty5() {
		return askqty5;
	}

	public void setAskqty5(String askqty5) {
		this.askqty5 = askqty5;
	}

	public String getAskqty4() {
		return askqty4;
	}

	public void setAskqty4(String askqty4) {
		this.askqty4 = askqty4;
	}

	public String getAskqty3() {
		return askqty3;
	}

	public void setAskqty3(String askqty3) {
		this.askqty3 = askqty3;
	}

	public String getAskqty2() {
		return askqty2;
	}

	public void setAskqty2(String askqty2) {
		this.askqty2 = askqty2;
	}

	public String getAskqty1() {
		return askqty1;
	}

	public void setAskqty1(String askqty1) {
		this.askqty1 = askqty1;
	}

	public String getBid1() {
		return bid1;
	}

	public void setBid1(String bid1) {
		this.bid1 = bid1;
	}

	public String getBid2() {
		return bid2;
	}

	public void setBid2(String bid2) {
		this.bid2 = bid2;
	}

	public String getBid3() {
		return bid3;
	}

	public void setBid3(String bid3) {
		this.bid3 = bid3;
	}

	public String getBid4() {
		return bid4;
	}

	public void setBid4(String bid4) {
		this.bid4 = bid4;
	}

	public String getBid5() {
		return bid5;
	}

	public void setBid5(String bid5) {
		this.bid5 = bid5;
	}

	public String getBidqty1() {
		return bidqty1;
	}

	public void setBidqty1(String bidqty1) {
		this.bidqty1 = bidqty1;
	}

	public String getBidqty2() {
		return bidqty2;
	}

	public void setBidqty2(String bidqty2) {
		this.bidqty2 = bidqty2;
	}

	public String getBidqty3() {
		return bidqty3;
	}

	public void setBidqty3(String bidqty3) {
		this.bidqty3 = bidqty3;
	}

	public String getBidqty4() {
		return bidqty4;
	}

	public void setBidqty4(String bidqty4) {
		this.bidqty4 = bidqty4;
	}

	public String getBidqty5() {
		return bidqty5;
	}

	public void setBidqty5(String bidqty5) {
		this.bidqty5 = bidqty5;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getTurnrate() {
		return turnrate;
	}

	public void setTurnrate(String turnrate) {
		this.turnrate = turnrate;
	}

	public String getTotalval() {
		return totalval;
	}

	public void setTotalval(String totalval) {
		this.totalval = totalval;
	}

	public String getPe() {
		return pe;
	}

	public void setPe(String pe) {
		this.pe = pe;
	}

	public String getPb() {
		return pb;
	}

	public void setPb(String pb) {
		this.pb = pb;
	}

	public String getFmktval() {
		return fmktval;
	}

	public void setFmktval(String fmktval) {
		this.fmktval = fmktval;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpnums() {
		return upnums;
	}

	public void setUpnums(String upnums) {
		this.upnums = upnums;
	}

	public String getEvennums() {
		return evennums;
	}

	public void setEvennums(String evennums) {
		this.evennums = evennums;
	}

	public String getDownnums() {
		return downnums;
	}

	public void setDownnums(String downnums) {
		this.downnums = downnums;
	}

	public String getNetvalue() {
		return netvalue;
	}

	public void setNetvalue(String netvalue) {
		this.netvalue = netvalue;
	}

	public String getTotalnetvalue() {
		return totalnetvalue;
	}

	public void setTotalnetvalue(String totalnetvalue) {
		this.totalnetvalue = totalnetvalue;
	}

	public String getPremiumrate() {
		return premiumrate;
	}

	public void setPremiumrate(String premiumrate) {
		this.premiumrate = premiumrate;
	}

	public String getListingdate() {
		return listingdate;
	}

	public void setListingdate(String listingdate) {
		this.listingdate = listingdate;
	}

	public String getBid6() {
		return bid6;
	}

	public void setBid6(String bid6) {
		this.bid6 = bid6;
	}

	public String getBid7() {
		return bid7;
	}

	public void setBid7(String bid7) {
		this.bid7 = bid7;
	}

	public String getBid8() {
		return bid8;
	}

	public void setBid8(String bid8) {
		this.bid8 = bid8;
	}

	public String getBid9() {
		return bid9;
	}

	public void setBid9(String bid9) {
		this.bid9 = bid9;
	}

	public String getBid10() {
		return bid10;
	}

	public void setBid10(String bid10) {
		this.bid10 = bid10;
	}

	public String getBidqty6() {
		return bidqty6;
	}

	public void setBidqty6(String bidqty6) {
		this.bidqty6 = bidqty6;
	}

	public String getBidqty7() {
		return bidqty7;
	}

	public void setBidqty7(String bidqty7) {
		this.bidqty7 = bidqty7;
	}

	public String getBidqty8() {
		return bidqty8;
	}

	public void setBidqty8(String bidqty8) {
		this.bidqty8 = bidqty8;
	}

	public String getBidqty9() {
		return bidqty9;
	}

	public void setBidqty9(String bidqty9) {
		this.bidqty9 = bidqty9;
	}

	public String getBidqty10() {
		return bidqty10;
	}

	public void setBidqty10(String bidqty10) {
		this.bidqty10 = bidqty10;
	}

	public String getAsk10() {
		return ask10;
	}

	public void setAsk10(String ask10) {
		this.ask10 = ask10;
	}

	public String getAsk9() {
		return ask9;
	}

	public void setAsk9(String ask9) {
		this.ask9 = ask9;
	}

	public String getAsk8() {
		return ask8;
	}

	public void setAsk8(String ask8) {
		this.ask8 = ask8;
	}

	public String getAsk7() {
		return ask7;
	}

	public void setAsk7(String ask7) {
		this.ask7 = ask7;
	}

	public String getAsk6() {
		return ask6;
	}

	public void setAsk6(String ask6) {
		this.ask6 = ask6;
	}

	public String getAskqty10() {
		return askqty10;
	}

	public void setAskqty10(String askqty10) {
		this.askqty10 = askqty10;
	}

	public String getAskqty9() {
		return askqty9;
	}

	public void setAskqty9(String askqty9) {
		this.askqty9 = askqty9;
	}

	public String getAskqty8() {
		return askqty8;
	}

	public void setAskqty8(String askqty8) {
		this.askqty8 = askqty8;
	}

	public String getAskqty7() {
		return askqty7;
	}

	public void setAskqty7(String askqty7) {
		this.askqty7 = askqty7;
	}

	public String getAskqty6() {
		return askqty6;
	}

	public void setAskqty6(String askqty6) {
		this.askqty6 = askqty6;
	}

	public String getDivyld() {
		return divyld;
	}

	public void setDivyld(String divyld) {
		this.divyld = divyld;
	}

	public String getWeek52high() {
		return week52high;
	}

	public void setWeek52high(String week52high) {
		this.week52high = week52high;
	}

	public String getWeek52low() {
		return week52low;
	}

	public void setWeek52low(String week52low) {
		this.week52low = week52low;
	}

	public String getB1ordercount() {
		return b1ordercount;
	}

	public void setB1ordercount(String b1ordercount) {
		this.b1ordercount = b1ordercount;
	}

	public String getB2ordercount() {
		return b2ordercount;
	}

	public void setB2ordercount(String b2ordercount) {
		this.b2ordercount = b2ordercount;
	}

	public String getB3ordercount() {
		return b3ordercount;
	}

	public void setB3ordercount(String b3ordercount) {
		this.b3ordercount = b3ordercount;
	}

	public String getB4ordercount() {
		return b4ordercount;
	}

	public void setB4ordercount(String b4ordercount) {
		this.b4ordercount = b4ordercount;
	}

	public String getB5ordercount() {
		return b5ordercount;
	}

	public void setB5ordercount(String b5ordercount) {
		this.b5ordercount = b5ordercount;
	}

	public String getB6ordercount() {
		return b6ordercount;
	}

	public void setB6ordercount(String b6ordercount) {
		this.b6ordercount = b6ordercount;
	}

	public String getB7ordercount() {
		return b7ordercount;
	}

	public void setB7ordercount(String b7ordercount) {
		this.b7ordercount = b7ordercount;
	}

	public String getB8ordercount() {
		return b8ordercount;
	}

	public void setB8ordercount(String b8ordercount) {
		this.b8ordercount = b8ordercount;
	}

	public String getB9ordercount() {
		return b9ordercount;
	}

	public void setB9ordercount(String b9ordercount) {
		this.b9ordercount = b9ordercount;
	}

	public String getB10ordercount() {
		return b10ordercount;
	}

	public void setB10ordercount(String b10ordercount) {
		this.b10ordercount = b10ordercount;
	}

	public String getS1ordercount() {
		return s1ordercount;
	}

	public void setS1ordercount(String s1ordercount) {
		this.s1ordercount = s1ordercount;
	}

	public String getS2ordercount() {
		return s2ordercount;
	}

	public void setS2ordercount(String s2ordercount) {
		this.s2ordercount = s2ordercount;
	}

	public String getS3ordercount() {
		return s3ordercount;
	}

	public void setS3ordercount(String s3ordercount) {
		this.s3ordercount = s3ordercount;
	}

	public String getS4ordercount() {
		return s4ordercount;
	}

	public void setS4ordercount(String s4ordercount) {
		this.s4ordercount = s4ordercount;
	}

	public String getS5ordercount() {
		return s5ordercount;
	}

	public void setS5ordercount(String s5ordercount) {
		this.s5ordercount = s5ordercount;
	}

	public String getS6ordercount() {
		return s6ordercount;
	}

	public void setS6ordercount(String s6ordercount) {
		this.s6ordercount = s6ordercount;
	}

	public String getS7ordercount() {
		return s7ordercount;
	}

	public void setS7ordercount(String s7ordercount) {
		this.s7ordercount = s7ordercount;
	}

	public String getS8ordercount() {
		return s8ordercount;
	}

	public void setS8ordercount(String s8ordercount) {
		this.s8ordercount = s8ordercount;
	}

	public String getS9ordercount() {
		return s9ordercount;
	}

	public void setS9ordercount(String s9ordercount) {
		this.s9ordercount = s9ordercount;
	}

	public String getS10ordercount() {
		return s10ordercount;
	}

	public void setS10ordercount(String s10ordercount) {
		this.s10ordercount = s10ordercount;
	}

	public String getSpellingabbr() {
		return spellingabbr;
	}

	public void setSpellingabbr(String spellingabbr) {
		this.spellingabbr = spellingabbr;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getFlshr() {
		return flshr;
	}

	public void setFlshr(String flshr) {
		this.flshr = flshr;
	}

	public String getTrnp() {
		return trnp;
	}

	public void setTrnp(String trnp) {
		this.trnp = trnp;
	}

	public String getBps() {
		return bps;
	}

	public void setBps(String bps) {
		this.bps = bps;
	}

	public String getLotsize() {
		return lotsize;
	}

	public void setLotsize(String lotsize) {
		this.lotsize = lotsize;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimeno() {
		return timeno;
	}

	public void setTimeno(String timeno) {
		this.timeno = timeno;
	}

	public String getAmplitude() {
		return amplitude;
	}

	public void setAmplitude(String amplitude) {
		this.amplitude = amplitude;
	}

	public String getCommissionbuyvol() {
		return commissionbuyvol;
	}

	public void setCommissionbuyvol(String commissionbuyvol) {
		this.commissionbuyvol = commissionbuyvol;
	}

	public String getCommissionsellvol() {
		return commissionsellvol;
	}

	public void setCommissionsellvol(String commissionsellvol) {
		this.commissionsellvol = commissionsellvol;
	}

	public String getBrokerqueue() {
		return brokerqueue;
	}

	public void setBrokerqueue(String brokerqueue) {
		this.brokerqueue = brokerqueue;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getStrikellevel() {
		return strikellevel;
	}

	public void setStrikellevel(String strikellevel) {
		this.strikellevel = strikellevel;
	}

	public String getEntitlementratio() {
		return entitlementratio;
	}

	public void setEntitlementratio(String entitlementratio) {
		this.entitlementratio = entitlementratio;
	}

	public String getIssuesize() {
		return issuesize;
	}

	public void setIssuesize(String issuesize) {
		this.issuesize = issuesize;
	}

	public String getOsratio() {
		return osratio;
	}

	public void setOsratio(String osratio) {
		this.osratio = osratio;
	}

	public String getCalllevel() {
		return calllevel;
	}

	public void setCalllevel(String calllevel) {
		this.calllevel = calllevel;
	}

	public String getDelta() {
		return delta;
	}

	public void setDelta(String delta) {
		this.delta = delta;
	}

	public String getIv() {
		return iv;
	}

	public void setIv(String iv) {
		this.iv = iv;
	}

	public String getMaturity() {
		return maturity;
	}

	public void setMaturity(String maturity) {
		this.maturity = maturity;
	}

	public String getOpentstime() {
		return opentstime;
	}

	public void setOpentstime(String opentstime) {
		this.opentstime = opentstime;
	}

	public String getClosetstime() {
		return closetstime;
	}

	public void setClosetstime(String closetstime) {
		this.closetstime = closetstime;
	}

	public String getHishigh() {
		return hishigh;
	}

	public void setHishigh(String hishigh) {
		this.hishigh = hishigh;
	}

	public String getHislow() {
		return hislow;
	}

	public void setHislow(String hislow) {
		this.hislow = hislow;
	}

	public String getAvgprice() {
		return avgprice;
	}

	public void setAvgprice(String avgprice) {
		this.avgprice = avgprice;
	}

	public String getLeverage() {
		return leverage;
	}

	public void setLeverage(String leverage) {
		this.leverage = leverage;
	}

	public String getLeverageratio() {
		return leverageratio;
	}

	public void setLeverageratio(String leverageratio) {
		this.leverageratio = leverageratio;
	}

	public String getEpsp() {
		return epsp;
	}

	public void setEpsp(String epsp) {
		this.epsp = epsp;
	}

	public String getRisk() {
		return risk;
	}

	public void setRisk(String risk) {
		this.risk = risk;
	}

	public String getIsseletself() {
		return isseletself;
	}

	public void setIsseletself(String isseletself) {
		this.isseletself = isseletself;
	}

	public String getLasttradingdate() {
		return lasttradingdate;
	}

	public void setLasttradingdate(String lasttradingdate) {
		this.lasttradingdate = lasttradingdate;
	}

	public String getDogfallspot() {
		return dogfallspot;
	}

	public void setDogfallspot(String dogfallspot) {
		this.dogfallspot = dogfallspot;
	}

	public String getPriceside() {
		return priceside;
	}

	public void setPriceside(String priceside) {
		this.priceside = priceside;
	}

	public String getStrikelevelmax() {
		return strikelevelmax;
	}

	public void setStrikelevelmax(String strikelevelmax) {
		this.strikelevelmax = strikelevelmax;
	}

	public String getStrikelevelmin() {
		return strikelevelmin;
	}

	public void setStrikelevelmin(String strikelevelmin) {
		this.strikelevelmin = strikelevelmin;
	}

	public String getIncomerate() {
		return incomerate;
	}

	public void setIncomerate(String incomerate) {
		this.incomerate = incomerate;
	}

	public String getLossrate() {
		return lossrate;
	}

	public void setLossrate(String lossrate) {
		this.lossrate = lossrate;
	}

	public String getOsvol() {
		return osvol;
	}

	public void setOsvol(String osvol) {
		this.osvol = osvol;
	}

	public String getSideaction() {
		return sideaction;
	}

	public void setSideaction(String sideaction) {
		this.sideaction = sideaction;
	}

	public String getDiffcalllevel() {
		return diffcalllevel;
	}

	public void setDiffcalllevel(String diffcalllevel) {
		this.diffcalllevel = diffcalllevel;
	}

	public String getEntitlementprice() {
		return entitlementprice;
	}

	public void setEntitlementprice(String entitlementprice) {
		this.entitlementprice = entitlementprice;
	}

	public String getSpreadtablecode() {
		return spreadtablecode;
	}

	public void setSpreadtablecode(String spreadtablecode) {
		this.spreadtablecode = spreadtablecode;
	}

	public String getHk_adr() {
		return hk_adr;
	}

	public void setHk_adr(String hk_adr) {
		this.hk_adr = hk_adr;
	}

	public String getWarrantcode() {
		return warrantcode;
	}

	public void setWarrantcode(String warrantcode) {
		this.warrantcode = warrantcode;
	}

	public String getNow_ts() {
		return now_ts;
	}

	public void setNow_ts(String now_ts) {
		this.now_ts = now_ts;
	}

	public String getIzht() {
		return izht;
	}

	public void setIzht(String izht) {
		this.izht = izht;
	}

	public String getIssuse_price() {
		return issuse_price;
	}

	public void setIssuse_price(String issuse_price) {
		this.issuse_price = issuse_price;
	}

	public String getIdealy() {
		return idealy;
	}

	public void setIdealy(String idealy) {
		this.idealy = idealy;
	}

	public String getField_999() {
		return field_999;
	}

	public void setField_999(String field_999) {
		this.field_999 = field_999;
	}

	public String getField_1000() {
		return field_1000;
	}

	public void setField_1000(String field_1000) {
		this.field_1000 = field_1000;
	}

	public String getField_1001() {
		return field_1001;
	}

	public void setField_1001(String field_1001) {
		this.field_1001 = field_1001;
	}

	public String getField_1002() {
		return field_1002;
	}

	public void setField_1002(String field_1002) {
		this.field_1002 = field_1002;
	}

	public String getField_us_before() {
		return field_us_before;
	}

	public void setField_us_before(String field_us_before) {
		this.field_us_before = field_us_before;
	}

	public String getField_us_after() {
		return field_us_after;
	}

	public void setField_us_after(String field_us_after) {
		this.field_us_after = field_us_after;
	}

	public String getField_curr_us_period() {
		return field_curr_us_period;
	}

	public void setField_curr_us_period(String field_curr_us_period) {
		this.field_curr_us_period = field_curr_us_period;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

}
