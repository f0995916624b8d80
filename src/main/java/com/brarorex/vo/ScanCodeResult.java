package com.brarorex.vo;

/**
 * Answer bean of ScanCodeParser; nothing reads its fields.
 */
public class ScanCodeResult extends BaseEntity {
}
