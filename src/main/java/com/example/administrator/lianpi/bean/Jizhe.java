/*
 * Holds a reporter list reply as one list of rows, each row a profile whose ten fields are all
 * strings. Nothing in the class sets a field, so any value the reply leaves out stays null. Lvshi
 * uses the same row fields plus author.
 */
package com.example.administrator.lianpi.bean;

import java.util.List;

/**
 * Reporter list reply.
 */
public class Jizhe {

    /**
     * Stays null unless parsing fills it, so a caller that loops over the rows must check for null
     * first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * id and status are strings, not numbers, so compare them with equals rather than ==.
     */
    public static class DataBean {

        private String id;
        private String user_id;
        private String name;
        private String office;
        private String profession;
        private String proficient;
        private String introduction;
        private String profe_card;
        private String status;
        private String user_img;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getOffice() {
            return office;
        }

        public String getProfession() {
            return profession;
        }

        public String getProficient() {
            return proficient;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getProfe_card() {
            return profe_card;
        }

        public String getStatus() {
            return status;
        }

        public String getUser_img() {
            return user_img;
        }
    }
}
