/*
 * Carries merchant fields, paging values and an attachment list as a plain bean extending
 * BaseParam. Each accessor pair stores and returns its value unchanged with no validation, and
 * every field starts as null.
 */
package com.belvador.mhsafe.paramatable;

import java.util.List;

public class ShopSetPatrolParam extends BaseParam{
	private String    fmerchant_uuid;
	private String 	  fmerchant_name;
	private String    fperson_name;
	
	private String 	  faddress;
	private String    ftel_no;
	
	private String    farea;
	
	private String    fchange_desc;
	
	/**
	 * pagesize and pagenow are boxed Integers, so they are null until set, and unboxing an unset
	 * one into int throws NullPointerException. Nothing here rejects zero or negative values.
	 */
	private Integer   pagesize;
	private Integer   pagenow;
	
	 /**
	  * fapply_type and fis_open are free Strings, and any value, including null or empty, is
	  * stored as given.
	  */
	 private String fapply_type;
	 
	    private String fis_open;
	    private String fproject_uuid;
	    private String fpartition_uuid;
	    
	    private String flogo;
	    
	    /**
	     * The list reference is stored as given rather than copied, so edits made through the
	     * caller's list show up in getAttachmentlist, and the reverse also holds.
	     */
	    private List<AttachmentParam> attachmentlist ;
	    
	    
		public String getFlogo() {
			return flogo;
		}
		public void setFlogo(String flogo) {
			this.flogo = flogo;
		}
		public String getFapply_type() {
			return fapply_type;
		}
		public void setFapply_type(String fapply_type) {
			this.fapply_type = fapply_type;
		}
		public String getFis_open() {
			return fis_open;
		}
		public void setFis_open(String fis_open) {
			this.fis_open = fis_open;
		}
		public List<AttachmentParam> getAttachmentlist() {
			return attachmentlist;
		}
		public void setAttachmentlist(List<AttachmentParam> attachmentlist) {
			this.attachmentlist = attachmentlist;
		}
		/**
		 * Getter names keep the field spelling after the first letter, so JavaBeans introspection
		 * yields property names equal to the field names, such as fmerchant_name.
		 */
		public String getFmerchant_name() {
			return fmerchant_name;
		}
		public void setFmerchant_name(String fmerchant_name) {
			this.fmerchant_name = fmerchant_name;
		}
		public String getFarea() {
			return farea;
		}
		public void setFarea(String farea) {
			this.farea = farea;
		}
		public String getFaddress() {
			return faddress;
		}
		public void setFaddress(String faddress) {
			this.faddress = faddress;
		}
		public String getFperson_name() {
			return fperson_name;
		}
		public void setFperson_name(String fperson_name) {
			this.fperson_name = fperson_name;
		}
		public String getFtel_no() {
			return ftel_no;
		}
		public void setFtel_no(String ftel_no) {
			this.ftel_no = ftel_no;
		}
		public String getFchange_desc() {
			return fchange_desc;
		}
		public void setFchange_desc(String fchange_desc) {
			this.fchange_desc = fchange_desc;
		}
		public Integer getPagesize() {
			return pagesize;
		}
		public void setPagesize(Integer pagesize) {
			this.pagesize = pagesize;
		}
		public Integer getPagenow() {
			return pagenow;
		}
		public void setPagenow(Integer pagenow) {
			this.pagenow = pagenow;
		}
	    
	    
	   
	    
		public String getFmerchant_uuid() {
			return fmerchant_uuid;
		}
		public void setFmerchant_uuid(String fmerchant_uuid) {
			this.fmerchant_uuid = fmerchant_uuid;
		}
		public String getFproject_uuid() {
			return fproject_uuid;
		}
		public void setFproject_uuid(String fproject_uuid) {
			this.fproject_uuid = fproject_uuid;
		}
		public String getFpartition_uuid() {
			return fpartition_uuid;
		}
		public void setFpartition_uuid(String fpartition_uuid) {
			this.fpartition_uuid = fpartition_uuid;
		}
		
}
