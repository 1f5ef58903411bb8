/*
 * Holds one customer registration record as plain mutable fields: login identity, enable and audit
 * flags, default warehouse code and description, contact numbers, activity counters and
 * audit-trail columns. Every field is public and also has a getter and setter that read or write
 * it directly, with no checks, conversion or side effects, so the two access paths are
 * interchangeable. Timestamps are kept as raw Strings and no format is imposed. Int fields start
 * at 0 and String fields at null until assigned, so a fresh instance cannot be told apart from one
 * explicitly set to those values.
 */
package com.minovo.wtyx.model;

/**
 * 企业注册模型
 */
public class CustomerModel {
    /**
     * 客户登录系统编号
     */
    public int LoginID;
    /**
     * 是否可用:1可用,2不可用
     */
    public int IsEnable;
    /**
     * 默认仓库PCD编码 
     */
    public String PCDCode;
    /**
     * 默认仓库PCD描述 
     */
    public String PCDDescription;
    /**
     * 默认合同地址
     */
    public String ContractAddress;
    /**
     * 客户审核状态
     */
    public int AuditStatus;
    /**
     * 登陆名
     */
    public String NickName;
    /**
     * 固定电话
     */
    public String TelNo;
    /**
     * 手机号码
     */
    public String CellPhoneNo;
    /**
     * QQ号码
     */
    public String QQNo;
    /**
     * 扩展字段
     */
    public String Memo;
    /**
     * 注册时间
     */
    public String RegisterTime;
    /**
     * 上次登录时间
     */
    public String LastLoginTime;
    /**
     * 客户类型
     */
    public int CustomerType;
    /**
     * 预约量
     */
    public int BookCount;
    /**
     * 投标量
     */
    public int TenderCount;
    /**
     * 待二次付款
     */
    public int UnPayOrderCount;
    /**
     * 系统编号
     */
    public int SysNo;
    /**
     * 状态
     */
    public int Status;
    /**
     * 公司编号
     */
    public int CompanyCode;
    /**
     * 创建时间
     */
    public String CreateTime;
    /**
     * 创建人
     */
    public int InUserSysNo;
    /**
     * 修改时间
     */
    public String LastModifyTime;
    /**
     * 最后更新人
     */
    public int EditUserSysNo;

    /**
     * 客户登录系统编号
     */
    public int getLoginID() {
        // Returns 0 if nothing was ever assigned, because int fields default to zero, so 0 here
        // cannot be told apart from an unset login number.
        return LoginID;
    }

    /**
     * 客户登录系统编号
     */
    public void setLoginID(int LoginID) {
        this.LoginID = LoginID;
    }

    /**
     * 是否可用:1可用,2不可用
     */
    public int getIsEnable() {
        return IsEnable;
    }

    /**
     * 是否可用:1可用,2不可用
     */
    public void setIsEnable(int IsEnable) {
        // Stores any int exactly as given; nothing limits it to the two documented values 1 and 2,
        // so other numbers pass through unchanged.
        this.IsEnable = IsEnable;
    }

    /**
     * 默认仓库PCD编码 
     */
    public String getPCDCode() {
        return PCDCode;
    }

    /**
     * 默认仓库PCD编码 
     */
    public void setPCDCode(String PCDCode) {
        // Code and description are independent fields, and nothing keeps them in step, so changing
        // PCDCode leaves PCDDescription as it was.
        this.PCDCode = PCDCode;
    }

    /**
     * 默认仓库PCD描述 
     */
    public String getPCDDescription() {
        return PCDDescription;
    }

    /**
     * 默认仓库PCD描述 
     */
    public void setPCDDescription(String PCDDescription) {
        this.PCDDescription = PCDDescription;
    }

    /**
     * 默认合同地址
     */
    public String getContractAddress() {
        return ContractAddress;
    }

    /**
     * 默认合同地址
     */
    public void setContractAddress(String ContractAddress) {
        this.ContractAddress = ContractAddress;
    }

    /**
     * 客户审核状态
     */
    public int getAuditStatus() {
        // AuditStatus is an unconstrained int whose meaning comes only from whatever produced the
        // value.
        return AuditStatus;
    }

    /**
     * 客户审核状态
     */
    public void setAuditStatus(int AuditStatus) {
        this.AuditStatus = AuditStatus;
    }

    /**
     * 登陆名
     */
    public String getNickName() {
        return NickName;
    }

    /**
     * 登陆名
     */
    public void setNickName(String NickName) {
        // Accepts null or an empty string without complaint; the field simply holds whatever
        // reference is passed.
        this.NickName = NickName;
    }

    /**
     * 固定电话
     */
    public String getTelNo() {
        return TelNo;
    }

    /**
     * 固定电话
     */
    public void setTelNo(String TelNo) {
        this.TelNo = TelNo;
    }

    /**
     * 手机号码
     */
    public String getCellPhoneNo() {
        return CellPhoneNo;
    }

    /**
     * 手机号码
     */
    public void setCellPhoneNo(String CellPhoneNo) {
        // Phone numbers are kept as text, so leading zeros and separators survive, and no format
        // check is made.
        this.CellPhoneNo = CellPhoneNo;
    }

    /**
     * QQ号码
     */
    public String getQQNo() {
        return QQNo;
    }

    /**
     * QQ号码
     */
    public void setQQNo(String QQNo) {
        this.QQNo = QQNo;
    }

    /**
     * 扩展字段
     */
    public String getMemo() {
        return Memo;
    }

    /**
     * 扩展字段
     */
    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    /**
     * 注册时间
     */
    public String getRegisterTime() {
        return RegisterTime;
    }

    /**
     * 注册时间
     */
    public void setRegisterTime(String RegisterTime) {
        // Times stay as strings in whatever layout the caller supplies, and comparing them as
        // strings orders them correctly only if every value uses the same zero-padded layout.
        this.RegisterTime = RegisterTime;
    }

    /**
     * 上次登录时间
     */
    public String getLastLoginTime() {
        return LastLoginTime;
    }

    /**
     * 上次登录时间
     */
    public void setLastLoginTime(String LastLoginTime) {
        this.LastLoginTime = LastLoginTime;
    }

    /**
     * 客户类型
     */
    public int getCustomerType() {
        return CustomerType;
    }

    /**
     * 客户类型
     */
    public void setCustomerType(int CustomerType) {
        this.CustomerType = CustomerType;
    }

    /**
     * 预约量
     */
    public int getBookCount() {
        return BookCount;
    }

    /**
     * 预约量
     */
    public void setBookCount(int BookCount) {
        // Counters accept negative numbers too; no bound is enforced here.
        this.BookCount = BookCount;
    }

    /**
     * 投标量
     */
    public int getTenderCount() {
        return TenderCount;
    }

    /**
     * 投标量
     */
    public void setTenderCount(int TenderCount) {
        this.TenderCount = TenderCount;
    }

    /**
     * 待二次付款
     */
    public int getUnPayOrderCount() {
        return UnPayOrderCount;
    }

    /**
     * 待二次付款
     */
    public void setUnPayOrderCount(int UnPayOrderCount) {
        this.UnPayOrderCount = UnPayOrderCount;
    }

    /**
     * 系统编号
     */
    public int getSysNo() {
        return SysNo;
    }

    /**
     * 系统编号
     */
    public void setSysNo(int SysNo) {
        // Independent of LoginID; setting one never changes the other.
        this.SysNo = SysNo;
    }

    /**
     * 状态
     */
    public int getStatus() {
        return Status;
    }

    /**
     * 状态
     */
    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * 公司编号
     */
    public int getCompanyCode() {
        return CompanyCode;
    }

    /**
     * 公司编号
     */
    public void setCompanyCode(int CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    /**
     * 创建时间
     */
    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * 创建时间
     */
    public void setCreateTime(String CreateTime) {
        // No setter here touches CreateTime or LastModifyTime as a side effect; each changes only
        // when its own setter or field is written.
        this.CreateTime = CreateTime;
    }

    /**
     * 创建人
     */
    public int getInUserSysNo() {
        return InUserSysNo;
    }

    /**
     * 创建人
     */
    public void setInUserSysNo(int InUserSysNo) {
        this.InUserSysNo = InUserSysNo;
    }

    /**
     * 修改时间
     */
    public String getLastModifyTime() {
        return LastModifyTime;
    }

    /**
     * 修改时间
     */
    public void setLastModifyTime(String LastModifyTime) {
        this.LastModifyTime = LastModifyTime;
    }

    /**
     * 最后更新人
     */
    public int getEditUserSysNo() {
        return EditUserSysNo;
    }

    /**
     * 最后更新人
     */
    public void setEditUserSysNo(int EditUserSysNo) {
        // Like every accessor in the class, this writes the public field directly, so assigning
        // EditUserSysNo without the setter has exactly the same effect.
        this.EditUserSysNo = EditUserSysNo;
    }

}
