/*
 * Models a two-level menu of services for an Android UI: a list of named groups, each holding a
 * list of Service entries with a display name, a drawable resource id, a jump target string and an
 * unlocked flag. The outer object starts with a null list until setServiceTypes is called, while
 * each group and entry is built through its constructor. Lists are kept by reference, so changes
 * made to a passed-in list after construction show through the getters.
 */
package com.valbetor.trade.vo;

import androidx.annotation.DrawableRes;

import java.util.List;

public class JFServiceVo {

    /**
     * 服务类型
     */
    private List<ServiceType> serviceTypes;

    public List<ServiceType> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<ServiceType> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public static class ServiceType{

        /**
         * 服务类型名
         */
        private String typeName;

        /**
         * 当前页面该类型下对应的服务列表
         */
        private List<Service> serviceList;

        /**
         * There is no no-argument constructor, so every group is created with both its name and
         * its list. Either may be null, since neither is checked.
         */
        public ServiceType(String typeName, List<JFServiceVo.ServiceType.Service> serviceList) {
            this.typeName = typeName;
            this.serviceList = serviceList;
        }

        public List<Service> getServiceList() {
            return serviceList;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setServiceList(List<Service> serviceList) {
            this.serviceList = serviceList;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public static class Service {

            /**
             * 当前所属业务名
             */
            private String name;

            /**
             * 业务logo
             */
            private int imgUrl;

            /**
             * 跳转链接
             */
            private String jumpUrl;

            /**
             * 是否已解锁
             */
            private boolean unlock;

            public Service(String name, @DrawableRes int imgUrl, String jumpUrl, boolean unlock) {
                this.name = name;
                this.imgUrl = imgUrl;
                this.jumpUrl = jumpUrl;
                this.unlock = unlock;
            }

            /**
             * Leaves unlock at its default of false, so isUnlock() returns false for entries built
             * this way until setUnlock(true) is called.
             */
            public Service(String name, @DrawableRes int imgUrl, String jumpUrl) {
                this.name = name;
                this.imgUrl = imgUrl;
                this.jumpUrl = jumpUrl;
            }

            public int getImgUrl() {
                return imgUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getName() {
                return name;
            }

            public boolean isUnlock() {
                return unlock;
            }

            /**
             * Takes a drawable resource id, the same kind of value as the constructors' imgUrl
             * argument.
             */
            public void setImgUrl(int imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUnlock(boolean unlock) {
                this.unlock = unlock;
            }
        }
    }
}
