/*
 * Fills a Stock from string pairs whose keys are decimal field codes: a caller takes a fresh Stock
 * from newInstance, then calls inject once per pair, each call invoking at most one setter. Values
 * reach the setters as raw strings, with no parsing or trimming. The class holds no fields, so one
 * instance can serve any number of Stock objects.
 */
package com.braritor.server.data;

public class StockProxy implements ICsvProxy<Stock> {

	@Override
	public void inject(Stock ob, String key, String val) {
		// Matching is exact String.equals on the text, so "05" or " 5" misses "5"; a null key
		// makes the switch throw NullPointerException, while a null val goes straight to the
		// setter.
		switch (key) {
		// Codes 0 through 15 map one-to-one to scalar setters, from setAssetid to setTs.
		case "0":
			ob.setAssetid(val);
			break;
		case "1":
			ob.setName(val);
			break;
		case "2":
			ob.setPrice(val);
			break;
		case "3":
			ob.setHigh(val);
			break;
		case "4":
			ob.setLow(val);
			break;
		case "5":
			ob.setOpen(val);
			break;
		case "6":
			ob.setPreclose(val);
			break;
		case "7":
			ob.setTurnover(val);
			break;
		case "8":
			ob.setVolume(val);
			break;
		case "9":
			ob.setChange(val);
			break;
		case "10":
			ob.setChangepct(val);
			break;
		case "11":
			ob.setCommittee(val);
			break;
		case "12":
			ob.setVolrate(val);
			break;
		case "13":
			ob.setLimitup(val);
			break;
		case "14":
			ob.setLimitdown(val);
			break;
		case "15":
			ob.setTs(val);
			break;
		// Ask prices run in reverse: code 16 sets ask5 and code 20 sets ask1, and quantities at 21
		// to 25 keep that reversed order, so askqty1 sits at 25.
		case "16":
			ob.setAsk5(val);
			break;
		case "17":
			ob.setAsk4(val);
			break;
		case "18":
			ob.setAsk3(val);
			break;
		case "19":
			ob.setAsk2(val);
			break;
		case "20":
			ob.setAsk1(val);
			break;
		case "21":
			ob.setAskqty5(val);
			break;
		case "22":
			ob.setAskqty4(val);
			break;
		case "23":
			ob.setAskqty3(val);
			break;
		case "24":
			ob.setAskqty2(val);
			break;
		case "25":
			ob.setAskqty1(val);
			break;
		// Bid codes run forward instead: 26 sets bid1 through 30 for bid5, and 31 to 35 set
		// bidqty1 to bidqty5.
		case "26":
			ob.setBid1(val);
			break;
		case "27":
			ob.setBid2(val);
			break;
		case "28":
			ob.setBid3(val);
			break;
		case "29":
			ob.setBid4(val);
			break;
		case "30":
			ob.setBid5(val);
			break;
		case "31":
			ob.setBidqty1(val);
			break;
		case "32":
			ob.setBidqty2(val);
			break;
		case "33":
			ob.setBidqty3(val);
			break;
		case "34":
			ob.setBidqty4(val);
			break;
		case "35":
			ob.setBidqty5(val);
			break;
		case "36":
			ob.setStype(val);
			break;
		case "37":
			ob.setTurnrate(val);
			break;
		case "38":
			ob.setTotalval(val);
			break;
		case "39":
			ob.setPe(val);
			break;
		case "40":
			ob.setPb(val);
			break;
		case "41":
			ob.setFmktval(val);
			break;
		case "42":
			ob.setStatus(val);
			break;
		case "43":
			ob.setUpnums(val);
			break;
		case "44":
			ob.setEvennums(val);
			break;
		case "45":
			ob.setDownnums(val);
			break;
		case "46":
			ob.setNetvalue(val);
			break;
		case "47":
			ob.setTotalnetvalue(val);
			break;
		case "48":
			ob.setPremiumrate(val);
			break;
		case "49":
			ob.setListingdate(val);
			break;
		// Deeper levels repeat the pattern: bids at 50 to 54 and their quantities at 55 to 59
		// ascend, while asks at 60 to 64 and quantities at 65 to 69 descend, so code 64 sets ask6.
		case "50":
			ob.setBid6(val);
			break;
		case "51":
			ob.setBid7(val);
			break;
		case "52":
			ob.setBid8(val);
			break;
		case "53":
			ob.setBid9(val);
			break;
		case "54":
			ob.setBid10(val);
			break;
		case "55":
			ob.setBidqty6(val);
			break;
		case "56":
			ob.setBidqty7(val);
			break;
		case "57":
			ob.setBidqty8(val);
			break;
		case "58":
			ob.setBidqty9(val);
			break;
		case "59":
			ob.setBidqty10(val);
			break;
		case "60":
			ob.setAsk10(val);
			break;
		case "61":
			ob.setAsk9(val);
			break;
		case "62":
			ob.setAsk8(val);
			break;
		case "63":
			ob.setAsk7(val);
			break;
		case "64":
			ob.setAsk6(val);
			break;
		case "65":
			ob.setAskqty10(val);
			break;
		case "66":
			ob.setAskqty9(val);
			break;
		case "67":
			ob.setAskqty8(val);
			break;
		case "68":
			ob.setAskqty7(val);
			break;
		case "69":
			ob.setAskqty6(val);
			break;
		case "70":
			ob.setDivyld(val);
			break;
		case "71":
			ob.setWeek52high(val);
			break;
		case "72":
			ob.setWeek52low(val);
			break;
		// Order counts take twenty consecutive codes: level n of B sits at 72 + n and level n of S
		// at 82 + n, so B10 is 82 and S1 is 83.
		case "73":
			ob.setB1ordercount(val);
			break;
		case "74":
			ob.setB2ordercount(val);
			break;
		case "75":
			ob.setB3ordercount(val);
			break;
		case "76":
			ob.setB4ordercount(val);
			break;
		case "77":
			ob.setB5ordercount(val);
			break;
		case "78":
			ob.setB6ordercount(val);
			break;
		case "79":
			ob.setB7ordercount(val);
			break;
		case "80":
			ob.setB8ordercount(val);
			break;
		case "81":
			ob.setB9ordercount(val);
			break;
		case "82":
			ob.setB10ordercount(val);
			break;
		case "83":
			ob.setS1ordercount(val);
			break;
		case "84":
			ob.setS2ordercount(val);
			break;
		case "85":
			ob.setS3ordercount(val);
			break;
		case "86":
			ob.setS4ordercount(val);
			break;
		case "87":
			ob.setS5ordercount(val);
			break;
		case "88":
			ob.setS6ordercount(val);
			break;
		case "89":
			ob.setS7ordercount(val);
			break;
		case "90":
			ob.setS8ordercount(val);
			break;
		case "91":
			ob.setS9ordercount(val);
			break;
		case "92":
			ob.setS10ordercount(val);
			break;
		// Codes 93 to 99 have no case, so numbering resumes at 100 and runs unbroken to 113.
		case "100":
			ob.setSpellingabbr(val);
			break;
		case "101":
			ob.setTotal(val);
			break;
		case "102":
			ob.setFlshr(val);
			break;
		case "103":
			ob.setTrnp(val);
			break;
		case "104":
			ob.setBps(val);
			break;
		case "105":
			ob.setLotsize(val);
			break;
		case "106":
			ob.setTime(val);
			break;
		case "107":
			ob.setTimeno(val);
			break;
		case "108":
			ob.setAmplitude(val);
			break;
		case "109":
			ob.setCommissionbuyvol(val);
			break;
		case "110":
			ob.setCommissionsellvol(val);
			break;
		case "111":
			ob.setBrokerqueue(val);
			break;
		case "112":
			ob.setMoneytype(val);
			break;
		case "113":
			ob.setTimezone(val);
			break;
		// Codes 114 to 123 are likewise unmapped; 124 to 159 form the next unbroken run.
		case "124":
			ob.setStrikellevel(val);
			break;
		case "125":
			ob.setEntitlementratio(val);
			break;
		case "126":
			ob.setIssuesize(val);
			break;
		case "127":
			ob.setOsratio(val);
			break;
		case "128":
			ob.setCalllevel(val);
			break;
		case "129":
			ob.setDelta(val);
			break;
		case "130":
			ob.setIv(val);
			break;
		case "131":
			ob.setMaturity(val);
			break;
		case "132":
			ob.setOpentstime(val);
			break;
		case "133":
			ob.setClosetstime(val);
			break;
		case "134":
			ob.setHishigh(val);
			break;
		case "135":
			ob.setHislow(val);
			break;
		case "136":
			ob.setAvgprice(val);
			break;
		case "137":
			ob.setLeverage(val);
			break;
		case "138":
			ob.setLeverageratio(val);
			break;
		case "139":
			ob.setEpsp(val);
			break;
		case "140":
			ob.setRisk(val);
			break;
		case "141":
			ob.setIsseletself(val);
			break;
		case "142":
			ob.setLasttradingdate(val);
			break;
		case "143":
			ob.setDogfallspot(val);
			break;
		case "144":
			ob.setPriceside(val);
			break;
		case "145":
			ob.setStrikelevelmax(val);
			break;
		case "146":
			ob.setStrikelevelmin(val);
			break;
		case "147":
			ob.setIncomerate(val);
			break;
		case "148":
			ob.setLossrate(val);
			break;
		case "149":
			ob.setOsvol(val);
			break;
		case "150":
			ob.setSideaction(val);
			break;
		case "151":
			ob.setDiffcalllevel(val);
			break;
		case "152":
			ob.setEntitlementprice(val);
			break;
		case "153":
			ob.setSpreadtablecode(val);
			break;
		case "154":
			ob.setHk_adr(val);
			break;
		case "155":
			ob.setWarrantcode(val);
			break;
		case "156":
			ob.setNow_ts(val);
			break;
		case "157":
			ob.setIzht(val);
			break;
		case "158":
			ob.setIssuse_price(val);
			break;
		case "159":
			ob.setIdealy(val);
			break;

		// Codes 999 to 1002 go to setters named after the code itself.
		case "999":
			ob.setField_999(val);
			break;
		case "1000":
			ob.setField_1000(val);
			break;
		case "1001":
			ob.setField_1001(val);
			break;
		case "1002":
			ob.setField_1002(val);
			break;

		// Codes 1003 to 1005 end the run; nothing from 1006 to 49999 matches.
		case "1003":
			ob.setField_us_before(val);
			break;
		case "1004":
			ob.setField_us_after(val);
			break;
		case "1005":
			ob.setField_curr_us_period(val);
			break;

		// Code 50000 is the highest handled and stands apart from every other range.
		case "50000":
			ob.setOthers(val);
			break;
		}

	}

	@Override
	public Stock newInstance() {
		return new Stock();
	}

}
