package com.valbetor.quolib.vo;

import java.io.Serializable;

public class NSCalendarInfo implements Serializable {
}
