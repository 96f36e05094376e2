package com.syteria.bean;

import java.io.Serializable;

public class SrAlertBean implements Serializable {
}
