/*
 * Holds a slide count and a list of slide paths, and can expand a single template path into a
 * numbered series when the list is read.
 */
package com.alvavan.xueba.bean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class One2OnePics {
    private int num;
    private ArrayList<String> slides;
    public int getNum() {
        return num;
    }
    public ArrayList<String> getSlides() {
        // A null list returns null. With num 3 and the one path "a/00.png", the loop adds
        // "a/01.png" and "a/02.png" to the stored list. The list then has three entries, so later
        // calls add nothing more.
        if(this.slides!=null){
            // expand a single "/00." template into num numbered slide paths
            if(this.slides.size()==1){
                DecimalFormat df=new DecimalFormat("00");
                for(int i=1;i<this.num;i++){
                    this.slides.add(this.slides.get(0).replace("/00.", "/"+df.format(i)+"."));
                }
            }
            return this.slides;
        }
        return null;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setSlides(ArrayList<String> slides) {
        this.slides = slides;
    }
    
}
