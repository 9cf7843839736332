/*
 * Line styles, each with an integer code so a style can be stored as a number.
 */
package com.dralenex.richeditor;

public enum LineType {
    dashed(0),
    dotted(1),
    none(2);
    private int value = 0;
    private LineType(int value) {
        this.value = value;
    }
    /**
     * Returns none for any code that matches no constant.
     */
    public static  LineType valueBy(int name){
        for(LineType item : values()){
            if(item.getValue() == name){
                return item;
            }
        }
        return none;
   }
    public int getValue() {
        return value;
    }
}
