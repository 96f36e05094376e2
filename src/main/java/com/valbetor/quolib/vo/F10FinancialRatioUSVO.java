package com.valbetor.quolib.vo;

import java.io.Serializable;

public class F10FinancialRatioUSVO implements Serializable {
}
