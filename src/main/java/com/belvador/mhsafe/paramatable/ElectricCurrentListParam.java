/*
 * Holds one three-phase current reading as one string per phase, with accessors that store and
 * return values unchanged. Values stay text, so units and numeric parsing are not handled here.
 */
package com.belvador.mhsafe.paramatable;

/**
  * @ClassName: ElectricCurrentListParam
  * @Package: com.belvador.mhsafe.paramatable
  * @Description:三相电流参数
  *
  */
public class ElectricCurrentListParam extends BaseParam{
	
	/**A相电流**/
	private String f_ia;
	/**B相电流**/
	private String f_ib;
	/**C相电流**/
	private String f_ic;
	public String getF_ia() {
		return f_ia;
	}
	public void setF_ia(String f_ia) {
		this.f_ia = f_ia;
	}
	public String getF_ib() {
		return f_ib;
	}
	public void setF_ib(String f_ib) {
		this.f_ib = f_ib;
	}
	public String getF_ic() {
		return f_ic;
	}
	public void setF_ic(String f_ic) {
		this.f_ic = f_ic;
	}
	

}
