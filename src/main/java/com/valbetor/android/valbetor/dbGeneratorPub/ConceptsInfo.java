package com.valbetor.android.valbetor.dbGeneratorPub;

/**
 * 概念板块
 */
public class ConceptsInfo {

    private Long id;
    private String name;

    public ConceptsInfo() {
    }

    public ConceptsInfo(Long id) {
        this.id = id;
    }

    public ConceptsInfo(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
