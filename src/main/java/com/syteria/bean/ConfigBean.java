package com.syteria.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {
}
