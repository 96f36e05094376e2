package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by ConceptsEntityDao; the field order is the column order.
 */
public class ConceptsEntity {

    private Long id;
    private String name;

    public ConceptsEntity() {
    }

    public ConceptsEntity(Long id, String name) {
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
