/*
 * Holds one patrol report scope as a mutable bean: the scope's id and name, a list of items, a
 * list of PatrolBugEntity records, a list of remarks and a sign image. Each item nests its own
 * list of options, so the data forms a three-level tree of scope, item and option. It is read and
 * written only through plain getters and setters, with no validation. The setters store the passed
 * list references as they are, so later changes to a caller's list show through the bean.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class PatrolReportScopeInfoBean {

    /**
     * Items of this scope; stays null until setItems is called, and getItems then returns null.
     */
    private List<ItemsBean> items;
    private List<PatrolBugEntity> patrolBugVos;
    private List<RemarkEntity> remarks;
    private Number scopeId;
    private String scopeName;
    private ImagesEntity sign;


    public List<ItemsBean> getItems() {
        return items;
    }

    public List<PatrolBugEntity> getPatrolBugVos() {
        return patrolBugVos;
    }

    public List<RemarkEntity> getRemarks() {
        return remarks;
    }

    public Number getScopeId() {
        return scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }


    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setPatrolBugVos(List<PatrolBugEntity> patrolBugVos) {
        this.patrolBugVos = patrolBugVos;
    }

    public void setRemarks(List<RemarkEntity> remarks) {
        this.remarks = remarks;
    }

    public void setScopeId(Number scopeId) {
        this.scopeId = scopeId;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public ImagesEntity getSign() {
        return sign;
    }

    public void setSign(ImagesEntity sign) {
        this.sign = sign;
    }

    /**
     * One item of the scope, with an id, a name, free extra text and the options offered for it.
     */
    public static class ItemsBean {

        private String extraText;
        private Number itemId;
        private String itemName;
        private List<OptionsBean> options;

        public String getExtraText() {
            return extraText;
        }

        public Number getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public void setItemId(Number itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public static class OptionsBean {

            private Number optionId;
            private String optionName;
            /**
             * Selection state of the option, kept as a raw Number; no meaning is given to its
             * values here.
             */
            private Number select;

            public Number getOptionId() {
                return optionId;
            }

            public String getOptionName() {
                return optionName;
            }

            public Number getSelect() {
                return select;
            }

            /**
             * Takes an int rather than a Number, so the value is autoboxed to Integer before it is
             * stored in the Number field.
             */
            public void setOptionId(int optionId) {
                this.optionId = optionId;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public void setSelect(Number select) {
                this.select = select;
            }
        }
    }
}
