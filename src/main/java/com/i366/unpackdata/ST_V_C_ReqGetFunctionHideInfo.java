/*
 * Holds a response of up to 20 function entries as parallel id and show-flag arrays, with a status
 * and a count.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqGetFunctionHideInfo {

	private final int enum_api_function_num=20 ;	
    private char status;                    
    private int func_num;               
    private int []function_id;            
    private int []show;   
    
    public ST_V_C_ReqGetFunctionHideInfo()
    {
    	status=0;
        func_num=0;
        function_id = new int[enum_api_function_num];
        show= new int[enum_api_function_num];
    }

	public char getStatus() {
		return status;
	}

	public int getFunc_num() {
		// Returned as stored without a cap against the 20-entry arrays; bound loops by the array
		// length as well.
		return func_num;
	}

	public int[] getFunction_id() {
		return function_id;
	}

	public int[] getShow() {
		return show;
	}
    
}
